package ru.pelraro.reco.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.reco.api.callbacks.RecoLoadListener;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.DocumentGroup;

/**
 * Класс, который инициирует загрузку ленты
 */
class RecoDownloader {

  Context mContext;

  RecoDownloader(Context ctx) {
    mContext = ctx;
  }

  /**
   * Получить только новые новости. Актуально, когда показ происходит в разных категориях, например - ленты. Чтоб новые новости перетирались где то хранились
   * <p/>
   * Обычно всегда использую groupId
   *
   * @param groupId - в какой группе хранить ленту
   */
  void getNew(RecoLoadListener listener, long groupId) {
    // Loading goes ahead when categories have never been fetched, or the client has at least one
    // enabled subscription or included source; otherwise the cache is wiped and an empty feed is
    // reported.
    if (!CategoriesStorage.getInstance(mContext).hasCategories() ||
        CategoriesStorage.getInstance(mContext).getEnabledSubscribedCount() > 0 ||
            CategoriesStorage.getInstance(mContext).getSourcesStorage().getIncludedSourcesCount() > 0) {  // не загружаем, если на клиенте нет ни подписок, ни источников

      // A groupId of -1 means no group, so there is no cached feed to reuse and the result is
      // never stored.
      if (groupId != DocumentGroup.UNSPECIFIED_GROUP_ID) {
        List<Document> oldDocs = DocumentsStorage.getInstance(mContext).getByGroupId(groupId);
        // Null means nothing was ever stored for this group; an empty list means the server
        // already answered with nothing.
        if (oldDocs != null) { // положительный результат запроса нам уже был получен

          // A cached feed is reused unless it is empty and settings changed since, since only then
          // could a fresh request give a different answer.
          if (!oldDocs.isEmpty() || !hasChangedSourcesOrCategories()) {
            if (listener != null) {
              listener.onNewRecoLoaded(oldDocs);
            }
            return;
          } else {
            // очищаем хранилище так как лента в нем пустая, а настройки менялись
            DocumentsStorage.getInstance(mContext).clearAllCache();
          }
        }
      }
    } else {
      // With nothing to show, stale documents are dropped so a later call cannot hand back old
      // items.
      DocumentsStorage.getInstance(mContext).clearAllCache();
      if (listener != null) {
        listener.onNewRecoLoaded(new ArrayList<Document>());
      }
      return;
    }
    // Reached both on a cache miss and after clearing an empty cache; it always asks the server
    // for the first page.
    new RecoChainProcessor(groupId, true).load(listener);
  }

  private boolean hasChangedSourcesOrCategories() {
    return CategoriesStorage.getInstance(mContext).hasChanges() || // если менялись категории/подписки
        CategoriesStorage.getInstance(mContext).getSourcesStorage().hasChanges(); // или настройки источников
  }

  /**
   * Получить следующую ленту.
   * <p/>
   * Обычно всегда использую groupId
   *
   * @param groupId - в какой группе хранить ленту
   */
  void getNext(RecoLoadListener listener, long groupId) {
    // Never consults the cache; each call asks the server for the following page.
    new RecoChainProcessor(groupId, false).load(listener);
  }

  /**
   * Runs one load as a fixed chain: refresh documents, refresh categories, fetch the feed, store
   * it, then report to the listener.
   */
  final class RecoChainProcessor {
    long documentGroupId;
    boolean isNew;

    RecoChainProcessor(long documentGroupId, boolean isNew) {
      this.documentGroupId = documentGroupId;
      this.isNew = isNew;
    }

    final void load(final RecoLoadListener listener) {
      new ChainRequestCaller().addCall(new ChainRequestCaller.Call<EditBookmarksResponse>() {  // обновляем документы
        @Override
        void execute(BaseResponse prevResult, Bundle additionalChainData) {
          DocumentsStorage.getInstance(mContext).update(this);
        }
      }).addCall(new ChainRequestCaller.Call<BaseResponse>() { // обновляем категории
        @Override
        void execute(BaseResponse prevResult, Bundle additionalChainData) {
          CategoriesStorage.getInstance(mContext).update(this);
        }
      }).addCall(new ChainRequestCaller.Call<FeedResponse>() {
        @Override
        void execute(BaseResponse prevResult, Bundle additionalChainData) { // запрашиваем ленту у сервера
          // isNew picks the first page (getNew) or the following page (getNext) of the same feed.
          if (isNew) {
            MailRuFeed.getInstance().getNew(Reco.preset, this, additionalChainData);
          } else {
            MailRuFeed.getInstance().getNext(Reco.preset, this, additionalChainData);
          }
        }
      }).addCall(new ChainRequestCaller.AsyncCall<BaseResponse>() { // сохраняем полученную ленту
        @Override
        void executeAsync(BaseResponse prevResult, Bundle additionalChainData) {
          // A null previous result is treated as a network failure and routed to onError.
          if (prevResult != null) {
            // The previous step is the feed request, so its result is expected to be a
            // FeedResponse.
            FeedResponse result = (FeedResponse) prevResult;

            // Documents are stored only when a real group was given; with -1 the feed goes to the
            // listener alone.
            if (documentGroupId != DocumentGroup.UNSPECIFIED_GROUP_ID) { // если задана группа, заносим в нее документы
              DocumentsStorage.getInstance(mContext).addToGroup(documentGroupId, result.getFeed(), result.getSources());
            }

            successInUiThread(prevResult, additionalChainData); // с этим результатом надо идти в юи поток, чтобы в след. вызове продолжить
          } else { // net error
            errorInUiThread(null, additionalChainData);
          }
        }
      }).execute(new MailRuFeed.Callback<BaseResponse>() {
        @Override
        public void onSuсcess(BaseResponse baseResponse, Bundle additionalData) {
          // A null response is silently ignored, so the listener gets neither a success nor a
          // failure call.
          if (baseResponse != null && listener != null) {
            FeedResponse result = (FeedResponse) baseResponse;
            if (isNew) {
              listener.onNewRecoLoaded(result.getFeed());
            } else {
              listener.onNextRecoLoaded(result.getFeed());
            }
          }
        }

        @Override
        public void onError(BaseResponse result, Bundle additionalData) {
          if (listener != null) {
            listener.onRecoLoadFailed();
          }
        }
      });
    }
  }
}
