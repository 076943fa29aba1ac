/*
 * Holds one source as received from the server and turns it into a LocalSource, supplying defaults
 * for fields the server left out.
 */
package ru.pelraro.reco.api;

import java.util.Collection;

import ru.pelraro.reco.api.entities.LocalSource;

/**
 * Источник, полученный с сервера
 */
final class RemoteSource {

  private Long source_id;
  private Long category_id;
  private String image;
  private String title;
  private Boolean included = false;
  /**
   * Transient, so it is set only through setFrom and not read with the other fields.
   */
  private transient short from;

  public RemoteSource() {
  }

  final LocalSource createLocal() {
    LocalSource local = new LocalSource();
    local.setTitle(title);
    local.setImage(image);
    // A missing category id becomes -1, and a missing included flag becomes false.
    local.setCategoryId(category_id == null? -1 : category_id);
    local.setIncluded(included == null ? false: included);
    local.setFrom(from);
    Collection<LocalSource.RemoteSourceId> remoteIds = local.getRemoteIds();
    // The server id is wrapped in a RemoteSourceId that is linked back to the new local source.
    remoteIds.add(new LocalSource.RemoteSourceId(source_id).setLocalSource(local));
    return local.setRemoteIds(remoteIds);
  }

  public final RemoteSource setFrom(short from) {
    this.from = from;
    return this;
  }

  public final Long getId() {
    return source_id;
  }
}
