/*
 * Gathers, as public static strings, the server endpoint URLs and the parameter key names used in
 * requests. Every URL points at a PHP script under one base path, so moving the server means
 * editing each of them. None of the fields is final, so any code can reassign one and every later
 * reader sees the new value.
 */
package com.elnotec.storieswithsaad.Utils;

public class ApiValues {

    // API URLs==========================================================================================

    public static String SIGNUP = "https://stories-api.example/apis/register.php";
    public static String SIGNIN = "https://stories-api.example/apis/login.php";
    public static String GETWELCOMEINFO = "https://stories-api.example/apis/getWelcomeInfo.php";
    public static String GETABOUT = "https://stories-api.example/apis/getAbout.php";
    public static String GETPROFILEINFO = "https://stories-api.example/apis/getProfileInfo.php";
    public static String UPDATEPROFILE = "https://stories-api.example/apis/updateProfileInfo.php";
    public static String GETNEWS = "https://stories-api.example/apis/getNews.php";
    public static String GETPICTURES = "https://stories-api.example/apis/getPictures.php";
    public static String SENDSMS = "https://stories-api.example/apis/sendSMS.php";
    public static String ACTICVATESMS = "https://stories-api.example/apis/activateSMS.php";
    public static String GETCHATMESSAGES = "https://stories-api.example/apis/getChatMessages.php";
    public static String SENDCHATMESSAGE = "https://stories-api.example/apis/sendChatMessage.php";
    public static String RESETPASSWORD = "https://stories-api.example/apis/resetPassword.php";

    /**
     * Constant names and script names differ here: DELETEIMAGE targets deletePicture.php and
     * SAVEIMAGE targets savePicture.php, so a search by script name will not find these fields.
     */
    public static String DELETEIMAGE = "https://stories-api.example/apis/deletePicture.php";
    public static String GETUSERSLIST = "https://stories-api.example/apis/getUsersList.php";
    public static String SAVEIMAGE = "https://stories-api.example/apis/savePicture.php";
    public static String CHECKUSER = "https://stories-api.example/apis/checkUser.php";


    // API Params Keys===================================================================================

    public static String FIRSTNAME = "firstName";
    /**
     * Each value is the exact key string, and keys are case-sensitive; changing a value here
     * changes the key wherever this field is read.
     */
    public static String LASTNAME = "lastName";
    public static String COUNTRYCODE = "countryCode";
    public static String EMAIL = "email";
    public static String PHONENUMBER = "phoneNumber";
    public static String PASSWORD = "password";
    public static String FBID = "facebookID";
    public static String GOOGLEID = "googleID";
    public static String TWITTERID = "twitterID";
    public static String USERID = "userID";
    public static String TOKEN = "token";
    public static String TYPE = "type";
    public static String SMSCODE = "smsCode";
    public static String MESSAGE = "message";
    public static String PICTUREID = "pictureID";
    public static String SEARCHTEXT = "searchText";
    public static String DESCRIPTION = "description";
    public static String CATEGORYID = "categoryID";

}
