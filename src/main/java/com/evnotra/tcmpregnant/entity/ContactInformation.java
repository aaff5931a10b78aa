/*
 * Holds one shipping contact (recipient, phone, postcode, address, email, province and city) as
 * serializable public fields. Conversion to and from JSON goes through JsonUtil, and getJsonStr
 * builds a JSON form by hand. getJsonStr trims values and leaves out blank ones, while
 * toJsonString serializes the object as JsonUtil sees it. copyFrom overwrites every field of this
 * object from another instance.
 */
package com.evnotra.tcmpregnant.entity;

import lib.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactInformation implements Serializable {
    
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 3057553858811796514L;
    
    public String username; // 收货人
    public String mobile;//手机
    public String zip;//邮编
    public String address; // 详细地址
    public String mail; //电子邮箱
    public String province;
    public String city;
    
    //手动编辑联系人
    public static final int UPDATE_TYPE = 1;

    public ContactInformation() {
    }

    public ContactInformation(String username, String mobile,
                              String zip,  String address, String mail,
                              String province, String city) {
        super();
        this.username = username;
        this.mobile = mobile;
        this.zip = zip;
        this.address = address;
        this.mail = mail;
        this.province = province;
        this.city = city;
    }
    
    /**
     * Round-trips through a string so JsonUtil maps the keys to fields. A null jsonObject throws
     * NullPointerException.
     */
    public static ContactInformation fromJson(JSONObject jsonObject){
        return JsonUtil.fromJson(jsonObject.toString(), ContactInformation.class);
    }
    
    /**
     * Uses keys spelled like the public fields. A null or all-space argument leaves its key out,
     * so a call with every argument blank returns "{}".
     */
    public static String getJsonStr(String username, String mobile,
            String zip, String address, String mail, String province, String city){
        JSONObject jsonObject = new JSONObject();
        putToJson(jsonObject, "username", username);
        putToJson(jsonObject, "mobile", mobile);
        putToJson(jsonObject, "zip", zip);
        putToJson(jsonObject, "address", address);
        putToJson(jsonObject, "mail", mail);
        putToJson(jsonObject, "province", province);
        putToJson(jsonObject, "city", city);
        return jsonObject.toString();
    }
    
    public static void putToJson(JSONObject json, String key, String value) {
        // Skips null and whitespace-only values and stores the trimmed text; for example, "
        // 100000 " is stored as "100000". A JSONException is only printed, and the key is then
        // simply absent.
        if(value != null && value.trim().length() != 0) {
            try {
                json.put(key, value.trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Copies all seven fields through the accessors, nulls included, so blank fields in o clear
     * this object's values. getRealName and getEmail are the accessors for username and mail. A
     * null o throws NullPointerException.
     */
    public void copyFrom(ContactInformation o) {
        this.setAddress(o.getAddress());
        this.setEmail(o.getEmail());
        this.setMobile(o.getMobile());
        this.setRealName(o.getRealName());
        this.setZip(o.getZip());
        this.setProvince(o.getProvince());
        this.setCity(o.getCity());
    }
    
    public String getAddress() {
        return address;
    }
    public String getCity() {
        return city;
    }
    public String getEmail() {
        return mail;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    public String getProvince() {
        return province;
    }
    public String getRealName() {
        return username;
    }
    
    public String getZip() {
        return zip;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setEmail(String mail) {
        this.mail = mail;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public void setRealName(String username) {
        this.username = username;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }


    @Override
    public String toString() {
        return "ContactInformation [username=" + username
            + ", mobile=" + mobile+ ", zip=" + zip + ", address=" + address
                + ", mail=" + mail + ", province=" + province + ", city="
                + city + "]";
    }

    public String toJsonString() {
        return JsonUtil.toJson(this);
    }
}
