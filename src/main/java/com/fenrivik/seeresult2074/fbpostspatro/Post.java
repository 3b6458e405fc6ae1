/*
 * A plain value holder: the constructor stores eight strings and each getter returns one as
 * stored. With no setters, a Post keeps those values for its lifetime. Nothing checks the
 * arguments, so a null or empty string passes straight through to whoever reads the getter.
 */
package com.fenrivik.seeresult2074.fbpostspatro;

/**
 * Holds one post of a page, as SocialMediaActivity reads it from the Graph response, together
 * with the page's picture, name and id.
 */
public class Post {
    private String message;
    private String createdTime;
    private String postImage;
    private String profilePic;
    private String pageName;
    private String link;
    private String type;
    private String id;

    /**
     * All eight parameters are Strings, so a call that swaps two of them still compiles; callers
     * must keep this exact order.
     */
    public Post(String message, String createdTime, String postImage, String profilePic,
                String pageName, String link, String type, String id) {
        this.message = message;
        this.createdTime = createdTime;
        this.postImage = postImage;
        this.profilePic = profilePic;
        this.pageName = pageName;
        this.link = link;
        this.type = type;
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getPageName() {
        return pageName;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
