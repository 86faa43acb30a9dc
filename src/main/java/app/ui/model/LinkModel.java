/*
 * Holds one link. Its url may be null, which LinkClickListener treats as empty.
 */
package app.ui.model;

public final class LinkModel {
    public String url;
}
