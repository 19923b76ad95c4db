/*
 * Static constants shared by the screens that talk to the server. They hold endpoint URLs for each
 * content script, for login and for push-token registration, plus the parameter and JSON field
 * names used to build POST bodies and read replies. AllMatangazoActivity, for instance, posts to
 * MATANGAZO_URL with KEY_ACTION and either KEY_SEARCH or KEY_ID. It then reads each returned item
 * by KEY_TANGAZO_TITLE, KEY_TANGAZO_DETAILS, KEY_TANGAZO_PICHA, KEY_TANGAZO_LINK and KEY_DATE.
 * Every member but url is static and final, so nothing needs setting up before use.
 */
package com.ralrarex.www.kkkt.navigationItem.loginRegister;

public class LoginRegisterConfig {

    /**
     * The first nine endpoints share one base path and differ only in the script name, so moving
     * the server means editing each of them; the instance field url repeats that common prefix.
     */
    public static final String PASTOR_MESSAGE_URL = "http://church-app.example/kkkt/kkkt/app/pastorapp.php";
    public static final String IBADA_URL = "http://church-app.example/kkkt/kkkt/app/ibadaapp.php";
    public static final String KWAYA_URL = "http://church-app.example/kkkt/kkkt/app/kwayaapp.php";
    public static final String JUMUIA_URL = "http://church-app.example/kkkt/kkkt/app/jumuiaapp.php";
    public static final String MATANGAZO_URL = "http://church-app.example/kkkt/kkkt/app/matangazoapp.php";
    public static final String RATIBA_URL = "http://church-app.example/kkkt/kkkt/app/ratibaapp.php";
    public static final String MATOLEO_URL = "http://church-app.example/kkkt/kkkt/app/matoleoapp.php";
    public static final String LOGIN_URL = "http://church-app.example/kkkt/kkkt/app/login.php";
    /**
     * Unlike the KEY_ constants around it, REG_TOKEN holds a URL, the endpoint for the push token.
     */
    public static final String REG_TOKEN = "http://church-app.example/kkkt/kkkt/app/firebaseToken.php";

    //popular new
    public static final String TREND_FULL_URL = "http://192.168.43.185/maduka/shoppers_hype/app/fashion_trends.php";
    /**
     * Registration and login share one script: this and LOGIN_USER_FULL_URL are the same string,
     * so the two requests can only be told apart by the parameters they post.
     */
    public static final String REG_USER_FULL_URL = "http://192.168.43.185/maduka/shoppers_hype/app/shop_owners.php";
    public static final String LOGIN_USER_FULL_URL = "http://192.168.43.185/maduka/shoppers_hype/app/shop_owners.php";
    public static final String POST_PRODUCT_FULL_URL = "http://192.168.43.185/maduka/shoppers_hype/app/shop_post.php";

     /**
      * Package-private instance field, neither static nor final: unlike every other member it
      * needs a LoginRegisterConfig instance to be read, and it can be reassigned.
      */
     String url = "http://church-app.example/kkkt/kkkt/app/";

    //jina la kiti app
    public static final String KEY_TYPE = "aina";

    //keys kwa ajili ya kutuma kwa firebase

    public static final String KEY_FIREBASE_TOKEN = "token";

    /**
     * KEY_FIREBASE_TITLE, KEY_TANGAZO_TITLE and KEY_TITLE all hold the same field name, so code
     * using any of them reads or writes the same parameter.
     */
    public static final String KEY_FIREBASE_TITLE = "title";

    public static final String KEY_FIREBASE_BODY = "body";

    //keys yanayofanana kwa matoleo

    public static final String KEY_TUKIO = "tukio";

    /**************************************************************************************************/

    //keys zinazofanana

    public static final String KEY_VERSION = "version";

    public static final  String KEY_DISTRICT_ID = "district_id";

    public static  final String KEY_NAME = "jina";

    public static final  String KEY_PRODUCT_ID = "product_id";

    public static final  String KEY_OWNER_ID = "owner_id";

    //keys kwa ajili ya kumfuta hizi keys zinfauta kabisa

    public static final String KEY_ACTION = "action";

    /**
     * Item id field; AllMatangazoActivity sends the selected announcement's id under this key
     * together with the action deletematangazo.
     */
    public static  final String KEY_ID = "id";

    /**
     * Search term field; the announcement list request sends it as an empty string alongside the
     * action getmatangazo.
     */
    public static final  String KEY_SEARCH = "key_search";


    /************************************************************
     *  keys zinazohusu pastor message
     *
     **********************************************************
     */

    //keys za pastor message table

    //key ya neno

    public static final String KEY_PASTOR_MESSAGE = "neno";

      /**************************************************
       *                kwaya key
       ***************************************************
       */

    public static  final String KEY_KUNDI = "kundi";


//phone id


    public static final String KEY_PHONE_ID = "phone_id";

     public static final String KEY_OWNER_EMAIL = "owner_email";

    /**************************************************
     *                        ibada
     ****************************************************
     */

    //keys

    public static final String KEY_MAELEZO = "maelezo";

    /**
     * *******************************************************************************************
     *                                  jumuiya
     */

    //keys

    public static final String KEY_MWENYEKITI_NAME = "mwenyekiti_jina";

    public static final String KEY_MWENYEKITI_PHONE = "mwenyekiti_phone";

    public static final String KEY_MEMBERS_NUMBER = "idadi_ya_member";

    public static final String KEY_MWEKAHAZINA_NAME = "mwekahazina_jina";

    public static final String KEY_MWEKAHAZINA_PHONE = "mwekahazina_phone";

    public static final String KEY_MTAA = "mtaa";

    /**
     * *************************************************************************************************************
     *                                   matangazo
     *
     */

    //keys

    //picha

    public static final String KEY_TANGAZO_PICHA = "picha";

    /**
     * Field names of one announcement item in the MATANGAZO_URL reply. The list parser calls
     * getString with each, so an item lacking any of them fails the parse.
     */
    public static final String KEY_TANGAZO_LINK = "link";

    public static final String KEY_TANGAZO_DETAILS = "details";

    public static final String KEY_TANGAZO_TITLE = "title";

    /**
     * *******************************************************************************************
     *                                                 Ratiba
     */

    //key

    //tarehe

    public static final String KEY_DATE = "tarehe";

    /**
     * Paired with KEY_DATE; the announcement parser reads KEY_DATE for every item but never reads
     * this key.
     */
    public static final String KEY_TIME = "muda";

    /*********************************************************************************************
     *
     *                  other items
     *
     ***************************************************************************
     */

    //key ya title ya matoleo

    public static final String KEY_TITLE = "title";

    //jina la office ya owner wa biashara
    public static final  String KEY_FULL_NAME = "owner_full_name";

    //category name id
    public static final  String KEY_CATEGORY_NAME_ID = "category_name_id";

    //region id
    public static final String KEY_REGION_ID = "region_id";

    //status id
    public static final String KEY_STATUS_ID = "status_id";

    //owner password
    public static final  String KEY_OWNER_PASSWORD = "owner_password";

    //phone number for login
    public static final String KEY_PHONE_NUMBER = "owner_shop_contact";

    //shop id = owner id for login
    public static final String KEY_SHOP_ID = "shop_id";


    /**
     * Product fields; images go under three numbered keys, image_name1 to image_name3, rather than
     * as a list.
     */
    public static final String KEY_PRODUCT_COLOR = "product_color";
    public static final String KEY_PRODUCT_SIZE = "product_size";
    public static final String KEY_PRODUCT_PRICE = "product_price";
    public static final String KEY_PRODUCT_DESCRIPTION = "product_description";
    public static final String KEY_PRODUCT_IMAGE_1 = "image_name1";
    public static final String KEY_PRODUCT_IMAGE_2 = "image_name2";
    public static final String KEY_PRODUCT_IMAGE_3 = "image_name3";
    public static final String KEY_PRODUCT_NAME = "product_name";
    public static final  String KEY_PRODUCT_QUANTITY = "product_quantity";

    /**
     * Shop fields; the login phone field KEY_PHONE_NUMBER is owner_shop_contact while this one is
     * shop_contact, two distinct names.
     */
    public static final String KEY_STREET_NAME =  "shop_street_name";
    public static final String KEY_SHOP_NAME =  "shop_name";
    public static final String KEY_SHOP_DESCRIPTION =  "shop_description";
    public static final String KEY_SHOP_CONTACT =  "shop_contact";
    public static final String KEY_SHOP_LOGO =  "shop_logo";

    //new keys for gender and fashion categories
    public static final String KEY_GENDER_TYPE_ID = "gender_type_id";
    /**
     * Trend filters use their own gender id field, separate from KEY_GENDER_TYPE_ID above.
     */
    public static final String KEY_TREND_GENDER_ID = "trend_gender_id";
    public static final String KEY_TREND_CATEGORY_ID = "trend_category_id";

    //keys required for the registration usage
    public static final String KEY_BRAND = "brand";
    public static final String KEY_MANUFACTURER = "manufacturer";

}
