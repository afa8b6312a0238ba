/*
 * Holds a user who can be tagged: id, first and last name, and photo URL. All are set once in the
 * constructor and read through getters, with no setters.
 */
package com.elnotec.storieswithsaad.Models;

public class TaggedUserModel {

    private String id, firstName, lastName, photoURL;

    public TaggedUserModel(String id, String firstName, String lastName, String photoURL) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.photoURL = photoURL;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhotoURL() {
        return photoURL;
    }
}
