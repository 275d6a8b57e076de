// Stand-in for the Pangle (TT) ad SDK's ad loader and ads, which no public registry serves. Every
// load with a code id answers "loaded" on the main thread with a blank ad; a shown ad reports what
// a real one does, in the same order (shown, video complete, reward verified, closed). Nothing is
// fetched, played or downloaded.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LocalAdNative implements TTAdNative {
    private static final int ERROR_NO_CODE_ID = 40006;

    private final Context context;

    LocalAdNative(Context context) {
        this.context = context;
    }

    private static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static boolean noCodeId(AdSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.codeId);
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        onMainThread(() -> {
            if (noCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onRewardVideoAdLoad(new RewardAd(slot));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        onMainThread(() -> {
            if (noCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onFullScreenVideoAdLoad(new FullScreenAd());
            listener.onFullScreenVideoCached();
        });
    }

    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        // The timeout argument is ignored and onTimeout is never called here, whereas the real SDK
        // calls onTimeout when the splash does not load in time.
        onMainThread(() -> {
            if (noCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onSplashAdLoad(new SplashAd(new FrameLayout(context)));
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        onMainThread(() -> {
            if (noCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Even an ad count of 0 or below builds one blank ad, and a count of 3 builds exactly
            // three.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new ExpressAd(slot, new FrameLayout(context)));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** A reward video that "plays" to its end as soon as it is shown. */
    private static final class RewardAd implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;

        RewardAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // A blank ad offers no app to download.
        }

        @Override
        public void setShowDownLoadBar(boolean show) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            onMainThread(() -> {
                RewardAdInteractionListener current = listener;
                if (current == null) {
                    return;
                }
                current.onAdShow();
                current.onVideoComplete();
                // The reward is always reported as verified, with the amount and name taken from
                // the slot, whereas the real SDK reports the server's check.
                current.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                current.onAdClose();
            });
        }
    }

    /** A full-screen video that "plays" to its end as soon as it is shown. */
    private static final class FullScreenAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
            onMainThread(() -> {
                FullScreenVideoAdInteractionListener current = listener;
                if (current == null) {
                    return;
                }
                current.onAdShow();
                current.onVideoComplete();
                current.onAdClose();
            });
        }
    }

    /** A blank splash view: it reports shown once it is on screen, then that its time is over. */
    private static final class SplashAd implements TTSplashAd {
        private final View view;
        private AdInteractionListener listener;

        SplashAd(View view) {
            this.view = view;
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    onMainThread(() -> {
                        AdInteractionListener current = listener;
                        if (current != null) {
                            current.onAdShow(v, 0);
                            current.onAdTimeOver();
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    /** A blank express ad: render() succeeds at the slot's size, and it reports shown once on screen. */
    private static final class ExpressAd implements TTNativeExpressAd {
        private final AdSlot slot;
        private final FrameLayout view;
        private ExpressAdInteractionListener listener;
        private boolean destroyed;
        private boolean shown;

        ExpressAd(AdSlot slot, FrameLayout view) {
            this.slot = slot;
            this.view = view;
            float density = view.getResources().getDisplayMetrics().density;
            // The minimum height is set in pixels from the requested dp height, so 100 dp at
            // density 2 gives 200 px.
            view.setMinimumHeight((int) (slot.expressHeight * density));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && !destroyed && listener != null) {
                        shown = true;
                        listener.onAdShow(v, 0);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setSlideIntervalTime(int intervalMs) {
            // One blank ad per load: there is nothing to slide to.
        }

        @Override
        public List<FilterWord> getFilterWords() {
            return Collections.emptyList();
        }

        @Override
        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
            // The blank ad has no dislike button, so the dialog is never opened.
        }

        @Override
        public void render() {
            onMainThread(() -> {
                ExpressAdInteractionListener current = listener;
                if (!destroyed && current != null) {
                    current.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                }
            });
        }

        @Override
        public void destroy() {
            destroyed = true;
            listener = null;
        }
    }
}
