/*
 * Sets a contract for objects that hold three comments: before, after and at the end of their
 * line. Each can be set, read and removed on its own, and ';' marks comments.
 */
package org.privilin;

public interface Commentable {

    public static final char COMMENT_SYMBOL = ';';


    public void setPreComment(String comment);

    public String getPreComment();

    public void removePreComment();


    public void setPostComment(String comment);

    public String getPostComment();

    public void removePostComment();


    public void setEndLineComment(String comment);

    public String getEndLineComment();

    public void removeEndLineComment();
}
