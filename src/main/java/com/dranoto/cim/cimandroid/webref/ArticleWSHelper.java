/*
 * Calls the article endpoints and builds article-related URLs. Every request method follows one
 * path. Its arguments go into a HashMap, Gson turns the map into a JSON body, and
 * CommonWSHelper.okHttpHelp posts it to a path under the configured server. The reply is parsed as
 * a WSResult envelope whose data, one Article or a List<Article>, is handed to the caller's
 * Callback, while errors are logged under TAG and forwarded to that same callback. getCoverFullUrl
 * and getArticleLink make no request; they only build absolute URLs from the "cim.server" system
 * property or its built-in default.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Article;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleWSHelper {

    private static final String TAG = ArticleWSHelper.class.getSimpleName();

    /**
     * Sends {"articleId": articleId} and expects a single Article in the envelope's data, so the
     * callback receives an Article, not a list.
     */
    public static void getById(String articleId, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("articleId", articleId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        // In onError, logging happens before forwarding, so the failure reaches the log even if
        // the caller's onError throws.
        CommonWSHelper.okHttpHelp("/article/getById", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // TypeToken is subclassed anonymously so the generic argument survives erasure and
                // Gson knows to build Article objects.
                Type listType = new TypeToken<WSResult<Article>>() {
                }.getType();
                WSResult<Article> result = gson.fromJson(s, listType);
                // Only getData() is passed on; nothing else in the WSResult envelope is checked
                // before the callback runs.
                Article res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Takes the same body and returns the same result type as getById; the two differ only in the
     * endpoint path they post to.
     */
    public static void getSimpleById(String articleId, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("articleId", articleId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/getSimpleById", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<Article>>() {
                }.getType();
                WSResult<Article> result = gson.fromJson(s, listType);
                Article res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Sends {"journalId": journalId}; the reply's data is read as a List<Article>.
     */
    public static void getByJournalId(String journalId, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("journalId", journalId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/getByJournalId", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Sends both the journal id and the language code in one body and expects a list of articles.
     */
    public static void getByJournalIdAndLangCode(String journalId, Integer langCode, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("journalId", journalId);
        // The language code is turned into text by string concatenation, so 2 is sent as "2", and
        // a null Integer is sent as the four-letter text "null" rather than being left out.
        hashMap.put("langCode", "" + langCode);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/getByJournalIdAndLangCode", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Sends only {"specialId": ...} with no paging fields, and the callback gets the whole list
     * the server returns.
     */
    public static void getBySpecialId(String specialId, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("specialId", specialId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/getBySpecialId", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Paged form of getBySpecialId. The page size is fixed at 20 and both numbers are sent as
     * text, so pageNum 3 gives "specialId", "pageSize":"20" and "pageNum":"3", with the keys in
     * HashMap iteration order.
     */
    public static void getBySpecialIdWithPage(String specialId, int pageNum, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("specialId", specialId);
        // The size 20 is written here and in the two other paged methods; changing it in one place
        // leaves the others at 20.
        hashMap.put("pageSize", String.valueOf(20));
        hashMap.put("pageNum", String.valueOf(pageNum));

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/getBySpecialIdWithPage", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Posts {"parentId": parentId} and reads a List<Article> from the reply.
     */
    public static void getRelated(String parentId, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("parentId", parentId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/getRelated", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Posts {"keyword": keyword}; the keyword goes out as given, with no trimming or other change
     * beyond the escaping Gson applies when it writes a JSON string.
     */
    public static void searchByKeyword(String keyword, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("keyword", keyword);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/searchByKeyword", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Uses the same body as searchByKeyword and differs only in the endpoint, so the caller picks
     * the search by picking the method.
     */
    public static void searchForeignByKeyword(String keyword, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("keyword", keyword);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/searchForeignByKeyword", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Posts {"topic": topic} and reads back a List<Article>; no paging fields are sent.
     */
    public static void searchByTopic(String topic, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("topic", topic);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/searchByTopic", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Paged topic search with the same fixed page size of 20; pageNum is sent as text, so 1
     * becomes "1".
     */
    public static void searchByTopicWithPage(String topic, int pageNum, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("topic", topic);
        hashMap.put("pageSize", String.valueOf(20));
        hashMap.put("pageNum", String.valueOf(pageNum));

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/searchByTopicWithPage", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Uses the same body as searchByTopic, posted to /article/searchForeignByTopic instead.
     */
    public static void searchForeignByTopic(String topic, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("topic", topic);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/searchForeignByTopic", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Paged counterpart of searchForeignByTopic; its body matches the one searchByTopicWithPage
     * sends, including pageSize "20".
     */
    public static void searchForeignByTopicWithPage(String topic, int pageNum, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("topic", topic);
        hashMap.put("pageSize", String.valueOf(20));
        hashMap.put("pageNum", String.valueOf(pageNum));

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/article/searchForeignByTopicWithPage", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Article>>>() {
                }.getType();
                WSResult<List<Article>> result = gson.fromJson(s, listType);
                List<Article> res = result.getData();
                callback.onResponse(res);
            }
        });
    }


    /**
     * Joins the server base and coverPath with one slash, then deletes every "/resize_180x180"
     * segment, so "img/resize_180x180/a.jpg" becomes "<server>/img/a.jpg". A null coverPath is
     * formatted by %s as "null", which gives "<server>/null".
     */
    public static String getCoverFullUrl(String coverPath) {
        // The base comes from the "cim.server" system property and falls back to the built-in
        // default when that property is unset.
        String coverUrl = String.format("%s/%s", System.getProperty("cim.server", "http://api.journal.example"), coverPath);

        // The contains check only skips the replace when the segment is absent; replace on its own
        // would remove every occurrence either way.
        if (coverUrl.contains("/resize_180x180")) {
            coverUrl = coverUrl.replace("/resize_180x180", "");
        }

        return coverUrl;
    }

    /**
     * Builds the web link for an article. A non-null, non-zero langCode selects the parent's id
     * plus the language: parentId "p1" and langCode 2 give
     * "<server>/app/artandroid?artId=p1&langCode=2". A null or 0 langCode links the article's own
     * articleId and adds no langCode parameter.
     */
    public static String getArticleLink(Article article) {
        String link;

        // The null check has to come first, because comparing a null Integer with 0 would unbox it
        // and throw.
        if (article.getLangCode() != null && article.getLangCode() != 0) {
            // %d needs an integral argument; langCode is an Integer, so it is formatted as plain
            // digits.
            link = String.format("%s/app/artandroid?artId=%s&langCode=%d", System.getProperty("cim.server", "http://api.journal.example"),
                    article.getParentId(), article.getLangCode());
        } else {
            // Here artId is the article's own id, whereas the branch above uses getParentId();
            // swapping them changes which id the link carries.
            link = String.format("%s/app/artandroid?artId=%s", System.getProperty("cim.server", "http://api.journal.example"),
                    article.getArticleId());
        }

        return link;
    }
}
