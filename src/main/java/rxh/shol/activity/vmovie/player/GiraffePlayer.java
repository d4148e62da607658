package rxh.shol.activity.vmovie.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.Map;

import rxh.shol.activity.R;

/**
 * The video player of the play screen: a VideoView with the framework's media controller, put into
 * the screen's video_layout. It plays an address with the request headers the server gave
 * (VIP streams), reports completion, info and errors, keeps the position across pause and resume,
 * and shows the screen's app_video_status view when a video cannot be played.
 */
public class GiraffePlayer {
    private final Activity activity;
    private final VideoView videoView;
    private final MediaController mediaController;
    private final View statusView;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private int vipFlag = 1;
    private int position;
    private boolean playOnResume;

    public GiraffePlayer(Activity activity) {
        this.activity = activity;
        videoView = new VideoView(activity);
        mediaController = new MediaController(activity);
        videoView.setMediaController(mediaController);
        View layout = activity.findViewById(R.id.video_layout);
        if (layout instanceof ViewGroup) {
            ((ViewGroup) layout).addView(videoView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        statusView = activity.findViewById(R.id.app_video_status);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                position = 0;
                if (completeListener != null) {
                    completeListener.run();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showStatus(true);
                if (errorListener != null) {
                    errorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    /**
     * Plays url with the given HTTP headers (may be null). The last argument is the screen's
     * loading hint; the framework player shows no loading view of its own.
     */
    public void play(String url, Map<String, String> headers, boolean showLoading) {
        if (TextUtils.isEmpty(url)) {
            showStatus(true);
            return;
        }
        showStatus(false);
        position = 0;
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
    }

    public void start() {
        if (vipFlag == 1) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Shows the play controls for timeout ms (once the screen is shown).
     */
    public void show(final int timeout) {
        videoView.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    mediaController.show(timeout);
                }
            }
        });
    }

    /**
     * The server's VIP answer: 1 may play. Any other value stops the video and says why.
     */
    public void ifVIP(int flag) {
        vipFlag = flag;
        if (flag != 1) {
            pause();
            showStatus(true);
            Toast.makeText(activity, "该影片为会员专享", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A recommended video was chosen: the current one stops before the new one is fetched.
     */
    public void tuijianClick() {
        videoView.stopPlayback();
        position = 0;
        showStatus(false);
    }

    public GiraffePlayer onComplete(Runnable callback) {
        completeListener = callback;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public void onPause() {
        playOnResume = videoView.isPlaying();
        position = videoView.getCurrentPosition();
        pause();
    }

    public void onResume() {
        if (playOnResume) {
            videoView.seekTo(position);
            start();
            playOnResume = false;
        }
    }

    public void onDestroy() {
        mediaController.hide();
        videoView.stopPlayback();
    }

    /**
     * In landscape the video fills the screen; back in portrait it takes its place again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        View layout = activity.findViewById(R.id.video_layout);
        if (layout == null) {
            return;
        }
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout.setTag(R.id.video_layout, params.height);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (layout.getTag(R.id.video_layout) != null) {
            params.height = (Integer) layout.getTag(R.id.video_layout);
        }
        layout.setLayoutParams(params);
    }

    /**
     * Back in full screen returns to portrait and is consumed; otherwise the screen handles it.
     */
    public boolean onBackPressed() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    private void showStatus(boolean visible) {
        if (statusView != null) {
            statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }
}
