package rxh.shol.activity.vmovie.player;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

	/**
	 * 设置控制器对应的播放器
	 * 
	 * @param player
	 */
	public void setMediaPlayer(MediaController.MediaPlayerControl player);

	/**
	 * 把此控制器绑定到控件上，然后将控制控件放入它的父控件中
	 * 
	 * @param view
	 */
	public void setAnchorView(View view);

	/**
	 * 使控制控件在播放时自动显示，播放结束时自动关闭
	 * 
	 * @param view
	 */
	public void showOnce(View view);

	/**
	 * 显示该控制控件
	 */
	public void show();

	/**
	 * 设置延迟关闭该控制控件的时间值
	 * 
	 * @param timeout
	 */
	public void show(int timeout);

	/**
	 * @return 是否正在显示控制控件中
	 */
	public boolean isShowing();

	/**
	 * @param enabled
	 *            调整控制控件的可用性
	 */
	public void setEnabled(boolean enabled);

	/**
	 * 关闭控制控件
	 */
	public void hide();

}
