/*
 * Models the home page config: a list of entrance shortcuts (icon, title, url) and a list of feed
 * tab modules. ModulesBean describes one tab by name, type and bind_id; getRecommondTab builds the
 * local default tab, and the is... predicates classify tabs from those fields. The outer list
 * getters return the fields as is, so they may be null.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

public class IndexEntryBean implements JsonTag {

    public List<EntrancesBean> entrances;
    public List<ModulesBean> modules;

    public List<EntrancesBean> getEntrances() {
        return entrances;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setEntrances(List<EntrancesBean> entrances) {
        this.entrances = entrances;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    /**
     * Unlike the other nested classes here, EntrancesBean does not implement JsonTag.
     */
    public static class EntrancesBean {

        public String icon;
        public String title;
        public String url;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 信息流入口
     */
    public static class ModulesBean implements JsonTag {
        //备孕期type为0，同城是1，更多栏目是3
        public static final int TYPE_ALL = 0;
        /**
         * Of these codes only TYPE_SAME_CITY and TYPE_MORE are tested by methods in this class.
         */
        public static final int TYPE_SAME_CITY = 1;
        public static final int TYPE_NORMAL = 2;

        public static final int TYPE_MORE = 3;

        public static final int TYPE_SAME_TRAN_DAY = 4;//双日同移
        public static final int TYPE_SAME_HOPITAIL = 5;//同医院

        public static final String TAB_NAME_RECOMMOND = "推荐";

        /**
         * Built locally rather than parsed; isRecommondTab recognises it by name alone, so any
         * server tab with the same name also counts as the recommended tab.
         */
        public static ModulesBean getRecommondTab(){
            return new ModulesBean(TAB_NAME_RECOMMOND,TYPE_ALL,0);
        }

        public int getBind_id() {
            return bind_id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isMoreTab(){
            return type==TYPE_MORE;
        }

        public boolean isRecommondTab(){
            return TAB_NAME_RECOMMOND.equals(name);
        }


        /**
         * bind_id -1 marks a same-city tab with no city bound: type 1 with bind_id -1 returns
         * true, type 1 with bind_id 12 returns false.
         */
        public boolean isSameCityTabAndNoCityExists(){
            return (type==TYPE_SAME_CITY)&&bind_id==-1;
        }

        public void setBind_id(int bind_id) {
            this.bind_id = bind_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * name : name1
         * type : 0
         * bind_id : 1
         */


        public String name;
        public int type;
        public int bind_id;

        public ModulesBean(String name, int type, int bind_id) {
            this.name = name;
            this.type = type;
            this.bind_id = bind_id;
        }

        /**
         * Used when the bean is created by reflection; fields keep 0 and null until set.
         */
        public ModulesBean() {
        }
    }
}
