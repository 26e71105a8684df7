/*
 * Builds GET request URLs for the app's shop, account, prayer and scripture endpoints by filling
 * positional %n$s templates under one server root with String.format. Free-text values such as
 * usernames, emails, street addresses and prayer text pass through encode first. Ids, counts and
 * region codes are inserted as given. Builders that take a Context insert the user id read from
 * the "UID" preference key at call time. getPasswordParams supplies the password as a separate map
 * instead.
 */
package com.zalletec.buddhism.utils;

import android.content.Context;

import com.zalletec.buddhism.constants.Constants;
import com.zalletec.buddhism.models.AddressDetail;
import com.zalletec.buddhism.models.Pray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public class URLUtils {

    /**
     * This is the shared prefix for every builder except getUpdateURL, which spells out its full
     * address on the same host.
     */
    private static final String ROOT_URL = "http://www.app-server.example/plugins/mobileapp/";

    /**
     * Form-encodes the text as UTF-8, so "a b&c" becomes "a+b%26c". If the charset were rejected,
     * the method returns "". A null text makes URLEncoder throw a NullPointerException.
     */
    public static String encode(String text) {
        String encodeString = "";
        try {
            encodeString = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    public static String getUpdateURL() {
        return "http://www.app-server.example/plugins/mobileapp/upgrade.php";
    }

    /**
     * The password goes in the request's body (getPasswordParams), not in the URL.
     */
    public static String getLoginURL(String username, String password) {
        String loginURL = "";
        // Returns "" unless both values are non-blank. The password is only checked for presence
        // here and never appears in the URL.
        if (!StringUtils.isBlank(username) && !StringUtils.isBlank(password)) {
            String result = ROOT_URL + "user.php?act=login&username=%1$s";
            loginURL = String.format(result, encode(username));
        }
        return loginURL;
    }

    public static Map<String, String> getPasswordParams(String password) {
        // The map holds the single key "pwd", and singletonMap makes it immutable, so callers
        // cannot add further fields to it.
        return Collections.singletonMap("pwd", password);
    }

    public static String getUserInfoURL(Context context) {
        String result = ROOT_URL + "user.php?act=profile&uid=%1$s&";
        return String.format(result, PreferencesUtils.getString(context, "UID"));
    }

    public static String getHomeBestURL(String cat_id, int page) {
        String result = ROOT_URL + "goods_list.php?act=homeShow&type=%1$s&orderStr=last_update&orderVal=1&page=%2$s";
        // A %s applied to an int uses its plain decimal form, so cat_id "2" and page 3 give
        // "type=2&...&page=3". cat_id is not encoded.
        return String.format(result, cat_id, page);
    }

    /**
     * The password goes in the request's body (getPasswordParams), not in the URL.
     */
    public static String getRegisterURL(String username, String email) {
        String result = ROOT_URL + "user.php?act=act_register&username=%1$s&email=%2$s&agreement=1";
        // The agreement flag is always sent as 1.
        return String.format(result, encode(username), encode(email));
    }

    public static String getDeleteAddressUrl(Context context, String address_id) {
        String result = ROOT_URL + "user.php?act=drop_consignee&uid=%1$s&address_id=%2$s";
        return String.format(result, PreferencesUtils.getString(context, "UID"), address_id);
    }

    public static String getAddressURL(Context context) {
        String result = ROOT_URL + "user.php?act=address_list&uid=%1$s&page=1";
        return String.format(result, PreferencesUtils.getString(context, "UID"));
    }

    public static String getConfirmURL(Context context) {
        String result = ROOT_URL + "flow.php?step=checkout&uid=%1$s";
        return String.format(result, PreferencesUtils.getString(context, "UID"));
    }

    public static String getCollectionURL(Context context) {
        String result = ROOT_URL + "user.php?act=collection_list&uid=%1$s&page=1";
        return String.format(result, PreferencesUtils.getString(context, "UID"));
    }

    public static String getDetailURL(String goods_id) {
        String result = ROOT_URL + "goods.php?act=goodsDetail&goods_id=%1$s";
        return String.format(result, goods_id);
    }

    public static String getAddtoBuyListURL(Context context, String goods_id, int number) {
        // For example, UID "42", goods_id "7" and number 2 produce
        // "uid=42&goods_id=7&buy_number=2".
        String result_url = ROOT_URL + "flow.php?step=add_to_cart&uid=%1$s&goods_id=%2$s&buy_number=%3$s";
        return String.format(result_url, PreferencesUtils.getString(context, "UID"), goods_id, number);
    }

    public static String getCartURL(Context context) {
        String result_url = ROOT_URL + "flow.php?step=cart&uid=%1$s";
        return String.format(result_url, PreferencesUtils.getString(context, "UID"));
    }

    public static String getReciteURL(int page) {
        String result_url = ROOT_URL + "bud.php?act=budreadlist&page=%1$s";
        return String.format(result_url, page);
    }

    public static String getConsumeIntegralURL(Context context, int num) {
        String result_url = ROOT_URL + "bud.php?act=bud_three&uid=%1$s&num=%2$s&type=1";
        return String.format(result_url, PreferencesUtils.getString(context, "UID"), num );
    }

    public static String getPrayMakerURL() {
        return ROOT_URL + "bud.php?act=budfordata";
    }

    public static String getSubmitPrayMakerURL(Context context, Pray.Row row, boolean isGongFo) {
        // The act value is argument 9 but appears first in the template; positional indices let
        // the argument order differ from the query order. Name, area, returns and item names are
        // encoded, while age, sex and for_id go in raw.
        String result_url = ROOT_URL + "bud.php?act=%9$s&uid=%1$s&name=%2$s&age=%3$s&sex=%4$s&province=%5$s&for_id=%6$s&retruns=%7$s&items=%8$s";
        // isGongFo selects budforquery, and otherwise budburnquery.
        return String.format(result_url, PreferencesUtils.getString(context, "UID"), encode(row.getName()), row.getAge(),
                row.getSex(), encode(row.getArea()), row.getFor_id(), encode(row.getReturns()), encode(row.getItems_name()), isGongFo ? "budforquery" : "budburnquery");
    }

    public static String getPrayURL(int page, boolean isGongFo) {
        String result_url = ROOT_URL + "bud.php?act=%1$s&name=&page=%2$s";
        // The name parameter is always sent empty. isGongFo switches between the budforlist and
        // budburnlist actions.
        return String.format(result_url, isGongFo ? "budforlist" : "budburnlist", page);
    }

    public static String getSermonURL(int page) {
        String result_url = ROOT_URL + "bud.php?act=budspeaklist&page=%1$s&";
        return String.format(result_url, page);
    }

    public static String getSermonListURL(String class_id, int page) {
        String result_url = ROOT_URL + "bud.php?act=budspeakvideolist&id=%1$s&page=%2$s";
        return String.format(result_url, class_id, page);
    }

    public static String getReciteDetailURL(String cat_id) {
        String result_url = ROOT_URL + "bud.php?act=readDetail&id=%1$s";
        return String.format(result_url, cat_id);
    }

    public static String getEditGoodNumURL(String cat_id, int num) {
        // cat_id is sent as the id parameter, and num replaces that entry's quantity.
        String result_url = ROOT_URL + "flow.php?step=update_cart_one&id=%1$s&num=%2$s";
        return String.format(result_url, cat_id, num);
    }

    public static String getDeleteGoodURL(String cat_id) {
        String result_url = ROOT_URL + "flow.php?step=drop_cart_goods&id=%1$s";
        return String.format(result_url, cat_id);
    }

    public static String getRegionURL(int type, int parent) {
        String result_url = ROOT_URL + "user.php?act=get_regions&type=%1$s&parent=%2$s";
        // Both values are ints, so type 1 and parent 5 give "type=1&parent=5".
        return String.format(result_url, type, parent);
    }

    public static String getUploadDealURL(Context context) {
        String result_url = ROOT_URL + "flow.php?step=done&uid=%1$s";
        return String.format(result_url, PreferencesUtils.getString(context, "UID"));
    }

    public static String getAddOrEditAddressURL(Context context, AddressDetail addressDetailRow) {
        String result_url = "";
        // A blank address_id means a new address, so the ninth parameter is left out. Otherwise
        // the same act_edit_address action receives address_id and edits that record.
        if (StringUtils.isBlank(addressDetailRow.getAddress_id())) {
            result_url = ROOT_URL + "user.php?act=act_edit_address&uid=%1$s&province=%2$s&city=%3$s&district=%4$s&address=%5$s&consignee=%6$s&mobile=%7$s&zipcode=%8$s";
            // Only the street address and consignee are encoded; the province, city and district
            // values, mobile and zipcode are inserted as stored.
            result_url = String.format(result_url, PreferencesUtils.getString(context, "UID"), addressDetailRow.getProvince(),
                    addressDetailRow.getCity(), addressDetailRow.getDistrict(), encode(addressDetailRow.getAddress()), encode(addressDetailRow.getConsignee()), addressDetailRow.getMobile(), addressDetailRow.getZipcode());
        } else {
            result_url = ROOT_URL + "user.php?act=act_edit_address&uid=%1$s&province=%2$s&city=%3$s&district=%4$s&address=%5$s&consignee=%6$s&mobile=%7$s&zipcode=%8$s&address_id=%9$s";
            result_url = String.format(result_url, PreferencesUtils.getString(context, "UID"), addressDetailRow.getProvince(),
                    addressDetailRow.getCity(), addressDetailRow.getDistrict(), encode(addressDetailRow.getAddress()), encode(addressDetailRow.getConsignee()), addressDetailRow.getMobile(), addressDetailRow.getZipcode(),
                    addressDetailRow.getAddress_id());
        }
        return result_url;
    }

    public static String getOrderURL(Context context, int page, int type) {
        String result_url = "";
        // ORDER_ALL maps to order_list and ORDER_UNRECEIVE to order_list_no_receiving. Any other
        // type value falls through to order_list_no.
        if (type == Constants.ORDER_ALL) {
            result_url = ROOT_URL + "user.php?act=order_list&uid=%1$s&page=%2$s";
        } else if (type == Constants.ORDER_UNRECEIVE) {
            result_url = ROOT_URL + "user.php?act=order_list_no_receiving&uid=%1$s&page=%2$s";
        } else {
            result_url = ROOT_URL + "user.php?act=order_list_no&uid=%1$s&page=%2$s";
        }
        return String.format(result_url, PreferencesUtils.getString(context, "UID"), page);
    }

    public static String getOrderDetailURL(Context context, String order_id) {
        String result_url = ROOT_URL + "user.php?act=order_detail&uid=%1$s&order_id=%2$s";
        return String.format(result_url, PreferencesUtils.getString(context, "UID"), order_id);
    }

    public static String getScripturesList() {
        // Always asks for page 1 of the book list.
        return ROOT_URL + "bud.php?act=budbooklist&page=1";
    }

    public static String getScripturesDetailList(String book_id, int page) {
        String result_url = ROOT_URL + "bud.php?act=budbookcontentlist&id=%1$s&page=%2$s";
        return String.format(result_url,book_id,page);
    }

    public static String getTopupURL(Context context,String number, String password) {
        String result_url = ROOT_URL + "user.php?act=account_card&num=%1$s&pass=%2$s&uid=%3$s";
        // The card number and password go into the query as given, without passing through encode,
        // followed by the stored UID.
        return String.format(result_url,number,password,PreferencesUtils.getString(context, "UID"));
    }
}
