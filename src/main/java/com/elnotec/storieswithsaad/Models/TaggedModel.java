/*
 * Holds a tagged user's id and first and last name. Only the two names can be read back.
 */
package com.elnotec.storieswithsaad.Models;

public class TaggedModel {

    private String id, firstName, lastName;

    public TaggedModel(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
