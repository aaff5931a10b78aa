/*
 * Holds one item's detail page data: its text fields, the int flags enable_contact and
 * enable_post, and a list of titled nodes whose content is a list of TypedContentBean. getNodes
 * and getContent return an empty list when the field is null, so callers can iterate without null
 * checks.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

public class DorviLorItemDetailBean implements JsonTag {

  /**
   * item_id : 3
   * name : 卵泡鼓肚拦腰痛，这就是卵巢刺激的后遗症吗？
   * icon_url : /uploads/tcminter/201610/28/5814704d4f6c5.png
   * description : 对于促排来说，卵泡多少很重要，取到的成熟卵子多多益善，所以用药时难免怀疑自己是否是卵巢功能特别旺盛的姑娘，卵泡数量常常过多，发生卵泡鼓肚激素综合症。
   * enable_post : 0
   */

  public int item_id;
  public String name;
  public String icon_url;
  public String description;
  public int enable_contact;
  public int enable_post;
  public List<WikiNodesBean> nodes;

  public List<WikiNodesBean> getNodes() {
    return nodes == null ? Collections.<WikiNodesBean>emptyList() : nodes;
  }

  public static class WikiNodesBean implements JsonTag {

    public String title;
    public List<TypedContentBean> content;

    public List<TypedContentBean> getContent() {
      return content == null ? Collections.<TypedContentBean>emptyList() : content;
    }
  }
}
