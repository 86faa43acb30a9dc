/*
 * The jsoup get is a blocking network fetch, so run works on whatever thread calls it. The
 * description is read there, while the title is extracted later inside the runnable posted to the
 * handler.
 */
package app.barcode.result;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

import org.jsoup.helper.HttpConnection;
import org.jsoup.helper.Validate;
import org.jsoup.internal.Normalizer;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

/**
 * Loads a page and hands its title and meta description to the callback on the handler's thread.
 */
public final class PageTitleTask implements Runnable {
    public final String url;
    public final Handler handler;
    public final Function2 callback;

    public PageTitleTask(String url, Handler handler, Function2 callback) {
        this.url = url;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The catch covers only the fetch and the description lookup. An exception thrown later
        // inside the posted runnable surfaces on the handler's thread.
        try {
            final Document doc = HttpConnection.connect(url.startsWith("www.") ? "http://" + url : url).get();
            // A page without meta name=description makes get(0) throw IndexOutOfBoundsException,
            // which is absorbed, so the callback is never called for that page.
            final String desc = doc.select("meta[name=description]").get(0).attr("content");
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    Function2 captured = callback;
                    Document local = doc;
                    Objects.requireNonNull(local);
                    // Takes the first title element's text, collapses whitespace runs to one space
                    // and trims. For example, " My   Page " gives "My Page", and a page with no
                    // title gives "".
                    String titleKeyword = "title";
                    Validate.notEmpty(titleKeyword);
                    String tagName = Normalizer.normalize(titleKeyword);
                    ArrayList<Element> titles = Collector.collect(new Evaluator.Tag(tagName), local);
                    String result = "";
                    Element first = titles.isEmpty() ? null : titles.get(0);
                    if (first != null) {
                        String name = first.text();
                        StringBuilder accum = StringUtil.borrowBuilder();
                        StringUtil.appendNormalisedWhitespace(accum, name, false);
                        result = StringUtil.releaseBuilder(accum).trim();
                    }
                    captured.invoke(result, desc);
                }
            });
        } catch (Exception ex) {
            // page could not be loaded or has no description: nothing is shown
        }
    }
}
