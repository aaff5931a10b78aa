/*
 * Holds one typed piece of a post message and converts it either into an editor item or into a
 * TypedContentBean for display.
 */
package com.evnotra.tcmpregnant.entity;

import com.evnotra.tcmpregnant.widget.editor.ContentEditorView;

import app.editor.ImageEditorItem;
import app.editor.TextEditorItem;
import app.editor.TitleEditorItem;

/**
 * One piece of a post's message: type text / img / url / quote / smilies / title. For "quote"
 * author and pid name the quoted reply.
 */
public class MessageEntity implements JsonTag {

    public String type;
    public String content;
    public String url;
    public String btn_content;
    public int is_btn;
    public String author;
    public int pid;
    public int enabled;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getBtn_content() {
        return btn_content;
    }

    /**
     * Only the value 1 counts as a button; 0 and any other number read as false.
     */
    public boolean isBtn() {
        return is_btn == 1;
    }

    public String getAuthor() {
        return author;
    }

    public int getPid() {
        return pid;
    }

    public int getEnabled() {
        return enabled;
    }

    /**
     * "img" and "title" get their own editor items; every other type, null included, becomes a
     * text item holding content, so a "quote" loses its author and pid here.
     */
    public ContentEditorView.EditorItem toEditorItem() {
        if ("img".equals(type)) return new ImageEditorItem(content);
        if ("title".equals(type)) return new TitleEditorItem(content);
        return new TextEditorItem(content);
    }

    /**
     * Copies only the five display fields; author, pid and enabled are not carried over to the
     * bean.
     */
    public TypedContentBean toTypedContentBean() {
        TypedContentBean bean = new TypedContentBean();
        bean.type = type;
        bean.content = content;
        bean.url = url;
        bean.btn_content = btn_content;
        bean.is_btn = is_btn;
        return bean;
    }
}
