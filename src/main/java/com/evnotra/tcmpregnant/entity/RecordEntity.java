/*
 * Wraps a response carrying a type string, an error code and message, and a DataEntity with a
 * record URL, picture URLs, pid, quoted pid, content and quote. setUrl is a shortcut that builds a
 * new DataEntity holding only record_url.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

/**
 * 从服务器上取到的 数据结构
 */
public class RecordEntity implements JsonTag {

    public String type;
    public DataEntity data;
    /**
     * error_code and error_message are plain values; no method here checks them before data is
     * read.
     */
    public int error_code;
    public String error_message;

    public DataEntity getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public String getType() {
        return type;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Replaces any existing data rather than updating it, so pid, content, picUrl and the other
     * DataEntity fields read null afterwards until set again through getData.
     */
    public void setUrl(String record_url) {
        DataEntity dataEntity = new DataEntity();
        dataEntity.setRecord_url(record_url);
        setData(dataEntity);
    }

    /**
     * Unlike the other nested beans in these files, it does not implement JsonTag; all its fields
     * start as null.
     */
    public static class DataEntity {

        public List<String> picUrl;
        public String record_url;
        public String pid;
        public String quote_pid;
        public String content;
        public String quote;

        public String getContent() {
            return content;
        }

        /**
         * Returned as stored, so it may be null; there is no empty-list fallback here.
         */
        public List<String> getPicUrl() {
            return picUrl;
        }

        public String getPid() {
            return pid;
        }

        public String getQuote() {
            return quote;
        }

        public String getQuote_pid() {
            return quote_pid;
        }

        public String getRecord_url() {
            return record_url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPicUrl(List<String> picUrl) {
            this.picUrl = picUrl;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }

        public void setQuote_pid(String quote_pid) {
            this.quote_pid = quote_pid;
        }

        public void setRecord_url(String record_url) {
            this.record_url = record_url;
        }
    }

}
