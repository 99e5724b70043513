/*
 * Central list of server endpoint URLs. Each one is built once, when the class loads, by joining
 * DOMAIN_NAME, SUB_FOLDER_NAME and a script name. The fields are static but not final, so changing
 * DOMAIN_NAME later does not change any URL already built from it.
 */
package com.obririx.uptodate;

public class DbUrl {


    public static String DOMAIN_NAME = System.getProperty("uptodate.domain", "http://news-api.example/");
    /**
     * Must also end with "/", since script names are appended directly after it.
     */
    public static String SUB_FOLDER_NAME = "androidapi/";


    public static String LOAD_ALL_NEWS = DOMAIN_NAME+SUB_FOLDER_NAME+"cate.php";
    public static String LOAD_TREND_NEWS = DOMAIN_NAME+SUB_FOLDER_NAME+"trending.php";
    public static String LOAD_TYPE_NEWS = DOMAIN_NAME+SUB_FOLDER_NAME+"readall.php";
    /**
     * ChatAnswerActivity appends "?email=" and the encoded address to this URL.
     */
    public static String GET_QUESTION = DOMAIN_NAME+SUB_FOLDER_NAME+"getquestion.php";
    public static String DOWNLOAD_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"download.php";
    public static String LIKES_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"likes.php";
    public static String UNLIKES_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"unlikes.php";

    /**
     * The add and delete bookmark endpoints come in pairs, with separate scripts for image items
     * and general items.
     */
    public static String ADD_BOOKMARK_IMAGE_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"addbookmark_image.php";
    public static String DELETE_BOOKMARK_IMAGE_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"deletebookmark_image.php";

    public static String ADD_BOOKMARK_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"addbookmark.php";
    public static String DELETE_BOOKMARK_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"deletebookmark.php";

    public static String LOAD_CATEGORY_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"read_category.php";

    public static String ADD_CATEGORY_CHOICE_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"addcategorychoice.php";

    public static String DELETE_CATEGORY_CHOICE_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"deletecategorychoice.php";

    public static String LOAD_SHOWMORE_IMAGE_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"all_image.php";

    public static String LOAD_BOOKMARK_IMAGE_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"bookmark_all_image.php";

    public static String LOAD_VIDEO_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"all_video.php";

    public static String CREATE_USER_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"userreg.php";

    public static String SEARCH_USER_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"searchreg.php";

    public static String ASK_QUESTION_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"askquestion.php";

    public static String ADVERTISEMENT_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"Advertisement.php";

    public static String IMAGE_NEWS_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"image.php";

    public static String VIDEO_NEWS_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"video.php";
    public static String NOTIFICATION_MESSAGE_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"readnoti.php";
    public static String CHECK_ID_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"check_id.php";
    public static String READ_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"read.php";
    public static String TECHNOLOGY_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"technology.php";
    public static String SPORT_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"readsport.php";
    public static String ENTERTAINMENT_URL = DOMAIN_NAME+SUB_FOLDER_NAME+"readenter.php";

}
