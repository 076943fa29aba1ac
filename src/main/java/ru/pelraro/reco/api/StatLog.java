/*
 * Builds a statistics payload from stored events. Each event's item string is parsed as a Document
 * and reduced to ids, URL, image simhash, action and timestamp. Events whose item fails to parse
 * or parses to null are dropped, so events can be shorter than the input, and it is empty for a
 * null list.
 */
package ru.pelraro.reco.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.Event;

class StatLog {
  private String user_hash;
  private String appType;
  private String appVersion;
  private String clientVersion;
  private ArrayList<StatLogEvent> events;

  public StatLog(String userHash, String appType, String appVersion, String clientVersion, List<Event> events) {
    this.appType = appType;
    this.appVersion = appVersion;
    this.clientVersion = clientVersion;
    this.user_hash = userHash;
    this.events = new ArrayList<>();
    if (events != null) {
      Gson gson = new GsonBuilder().create();
      for (Event event : events) {
        Document doc = null;
        try {
          // Any parse exception is swallowed and leaves doc null, which skips the event.
          doc = gson.fromJson(event.getItem(), Document.class);
        } catch (Exception ignored) {
        }
        if (doc != null) {
          StatLogEvent logEvent = new StatLogEvent();
          logEvent.action = event.getAction();
          logEvent.time = event.getTime();
          logEvent.docId = doc.getId();
          logEvent.sourceId = doc.getSourceId();
          // Falls back to getMurl when getUrl is null. If both are null, url stays null.
          logEvent.url = doc.getUrl() != null ? doc.getUrl() : doc.getMurl();
          try {
            // A failure while reading the simhash is only printed, and the event is still added
            // with simhash null.
            logEvent.simhash = doc.getMainImage() != null ? doc.getMainImage().getSimhash() : null;
          } catch (Exception e) {
            e.printStackTrace();
          }
          this.events.add(logEvent);
        }
      }
    }
  }


  public class StatLogEvent {
    /**
     * SerializedName sets the JSON keys doc_id, source_id and timestamp_ms. The other fields keep
     * their own names.
     */
    @SerializedName("doc_id")
    private Long docId;
    @SerializedName("source_id")
    private Long sourceId;
    private String url;
    private String simhash;
    private String action;
    @SerializedName("timestamp_ms")
    private Long time;
  }
}
