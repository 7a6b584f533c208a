package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 帮助内容: one help line, a title (e.g. "公共报修：") and its text. HelpContentPopup shows
 * getHelpContent() and marks the part up to the first colon red.
 */
public class HelpContent implements Serializable {
    private String title;
    private String content;

    public HelpContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getHelpContent() {
        // A null part counts as empty, e.g. ("公共报修：", null) gives "公共报修：" and never "null".
        return (title == null ? "" : title) + (content == null ? "" : content);
    }
}
