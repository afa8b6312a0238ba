package com.elnotec.storieswithsaad.Utils;

public class ApiValues {

    // API URLs==========================================================================================

    public static String SIGNUP = "http://stories-api.example/apis/register.php";
    public static String SIGNIN = "http://stories-api.example/apis/login.php";
    public static String GETWELCOMEINFO = "http://stories-api.example/apis/getWelcomeInfo.php";
    public static String GETABOUT = "http://stories-api.example/apis/getAbout.php";
    public static String GETPROFILEINFO = "http://stories-api.example/apis/getProfileInfo.php";
    public static String UPDATEPROFILE = "http://stories-api.example/apis/updateProfileInfo.php";
    public static String GETNEWS = "http://stories-api.example/apis/getNews.php";
    public static String GETPICTURES = "http://stories-api.example/apis/getPictures.php";
    public static String SENDSMS = "http://stories-api.example/apis/sendSMS.php";
    public static String ACTICVATESMS = "http://stories-api.example/apis/activateSMS.php";
    public static String GETCHATMESSAGES = "http://stories-api.example/apis/getChatMessages.php";
    public static String SENDCHATMESSAGE = "http://stories-api.example/apis/sendChatMessage.php";
    public static String RESETPASSWORD = "http://stories-api.example/apis/resetPassword.php";

    public static String DELETEIMAGE = "http://stories-api.example/apis/deletePicture.php";
    public static String GETUSERSLIST = "http://stories-api.example/apis/getUsersList.php";
    public static String SAVEIMAGE = "http://stories-api.example/apis/savePicture.php";
    public static String CHECKUSER = "http://stories-api.example/apis/checkUser.php";


    // API Params Keys===================================================================================

    public static String FIRSTNAME = "firstName";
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
