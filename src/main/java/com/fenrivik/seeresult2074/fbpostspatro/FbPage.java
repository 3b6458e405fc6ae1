/*
 * Holds one page entry from the pages JSON: display name, page id, logo image URL and access key.
 * SocialGridMainActivity.parsePages fills it, and PageAdapter and the grid click handler read it.
 */
package com.fenrivik.seeresult2074.fbpostspatro;

public class FbPage {
    private String pageName;
    private String pageId;
    private String logo;
    /**
     * Sent unchanged to SocialMediaActivity as the "accesskey" extra when the page is tapped.
     */
    private String accessKey;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
