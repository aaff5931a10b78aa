/*
 * Holds two lists of id/name/sort entries, list and location, as parsed from a response. Their
 * getters return an empty list when the field is null, while the setters store the given list as
 * is.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

public class HospitalInfo implements JsonTag {

  /**
   * list : [{"id":121,"name":"医院","sort":1}]
   */

  public List<Content> list;

  public List<Content> location;

  public List<Content> getList() {
    return list == null ? Collections.<Content>emptyList() : list;
  }

  public void setList(List<Content> list) {
    this.list = list;
  }

  public List<Content> getLocation() {
    return location == null ? Collections.<Content>emptyList() : location;
  }

  public void setLocation(List<Content> location) {
    this.location = location;
  }

  public static class Content implements JsonTag {

    /**
     * An entry whose id was never assigned keeps -1, which a real id can be compared against.
     */
    public int id = -1;
    public String name;
    public int sort;

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public int getSort() {
      return sort;
    }

    public void setSort(int sort) {
      this.sort = sort;
    }
  }
}
