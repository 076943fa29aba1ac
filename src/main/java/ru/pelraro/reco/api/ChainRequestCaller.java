package ru.pelraro.reco.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs calls one after another: each call gets the result of the one before and reports to the
 * chain through its own callback. The last result goes to the chain's callback; the first error
 * ends the chain there.
 */
class ChainRequestCaller {
    /** One thread for every AsyncCall, so their database writes do not interleave. */
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

    private final List<Call<?>> calls = new ArrayList<>();
    private MailRuFeed.Callback<BaseResponse> callback;

    ChainRequestCaller addCall(Call<?> call) {
        call.chain = this;
        // The index is the call's place in the list, so onSuсcess knows which step runs next.
        call.index = calls.size();
        calls.add(call);
        return this;
    }

    /** The callback may be null. */
    void execute(MailRuFeed.Callback<BaseResponse> callback) {
        this.callback = callback;
        // The first step gets no result. It gets a fresh Bundle, which is passed down the chain
        // unless a step hands on another.
        next(0, null, new Bundle());
    }

    private void next(int index, BaseResponse result, Bundle data) {
        // Past the last call, the last step's result becomes the chain's result. An empty chain
        // reports success with null.
        if (index < calls.size()) {
            calls.get(index).execute(result, data);
        } else if (callback != null) {
            callback.onSuсcess(result, data);
        }
    }

    static abstract class Call<T extends BaseResponse> implements MailRuFeed.Callback<T> {
        private ChainRequestCaller chain;
        private int index;

        /** Starts this step with the result of the step before (null for the first). */
        abstract void execute(BaseResponse prev, Bundle data);

        @Override
        public void onSuсcess(T result, Bundle data) {
            // A null bundle from a step is replaced, so the next step always gets one.
            chain.next(index + 1, result, data == null ? new Bundle() : data);
        }

        @Override
        public void onError(BaseResponse result, Bundle data) {
            // An error stops the chain: no later step runs.
            if (chain.callback != null) {
                chain.callback.onError(result, data);
            }
        }
    }

    /** A step whose work runs off the UI thread; it ends with successInUiThread or errorInUiThread. */
    static abstract class AsyncCall<T extends BaseResponse> extends Call<T> {
        abstract void executeAsync(BaseResponse prev, Bundle data);

        @Override
        final void execute(final BaseResponse prev, final Bundle data) {
            // Runs on the shared single thread, so this work queues behind the async steps of
            // other chains.
            BACKGROUND.execute(new Runnable() {
                @Override
                public void run() {
                    executeAsync(prev, data);
                }
            });
        }

        @SuppressWarnings("unchecked")
        void successInUiThread(final BaseResponse result, final Bundle data) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onSuсcess((T) result, data);
                }
            });
        }

        void errorInUiThread(final BaseResponse result, final Bundle data) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onError(result, data);
                }
            });
        }
    }
}
