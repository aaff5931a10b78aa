/*
 * Models a category with a name and its item list, and flattens it for display:
 * getItemListIncloudTitle returns a synthetic header entry followed by the items. The header is a
 * WikiListBean whose cat_id is TITLE_CAT_ID and whose name is the category name, so isTitleBean
 * lets a list consumer tell header rows from real items.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DorviLorBean implements JsonTag {

  /**
   * cat_id : 29
   * name : 试管物品
   * item_list : [{"item_id":1,"cat_id":29,"icon_url":"/uploads/tcminter/201610/28/5814df3059186.png","name":"试管疼吗","description":"关于试管婴儿动不动会戳一个针管，到底疼不疼呢？"}]
   */

  public static final int TITLE_CAT_ID = -123;

  public int cat_id;
  public String name;
  public List<WikiListBean> item_list;

  /**
   * The header always comes first; a null item_list yields a one-element list holding only the
   * header.
   */
  public List<WikiListBean> getItemListIncloudTitle() {
    ArrayList<WikiListBean> list = new ArrayList<>();
    list.add(getTitleBean());
    list.addAll(getItem_list());
    return list;
  }

  private List<WikiListBean> getItem_list() {
    return item_list == null ? Collections.<WikiListBean>emptyList() : item_list;
  }

  private WikiListBean getTitleBean() {
    WikiListBean bean = new WikiListBean();
    bean.cat_id = TITLE_CAT_ID;
    bean.name = name;
    return bean;
  }

  public static class WikiListBean implements JsonTag {

    /**
     * item_id : 1
     * cat_id : 29
     * icon_url : /uploads/tcminter/201610/28/5814df3059186.png
     * name : 试管疼吗
     * description : 关于试管婴儿动不动会戳一个针管，到底疼不疼呢？
     */

    public int item_id;
    public int cat_id;
    public String icon_url;
    public String name;
    public String description;

    public boolean isTitleBean() {
      return cat_id == TITLE_CAT_ID;
    }
  }
}
