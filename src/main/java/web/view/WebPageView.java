package web.view;

/**
 *@描述：页面加载view、 
 */
public interface WebPageView {

	/**
	 * 网页开始加载
	 */
	void startProgress();
	
	/**
	 * 进度条改变
	 * @param newProgress
	 */
	void progressChanged(int newProgress);
	
	/**
	 * 收到标题，模拟浏览器，看所浏览页面的标题
	 * @param title
	 */
	void setTitle(String title);
	
	/**
	 * 加载新的链接
	 * @param url
	 */
	void loadUrl(String url);
	
	/**
	 * 隐藏加载进度条
	 */
	void hideProgressBar();
	
	/**
	 * 显示网页
	 */
	void showWebView();
	
	/**
	 * 隐藏网页
	 */
	void hideWebView();
	
	/**
	 * 显示加载视频全屏幕控件
	 */
	void showVideoFullView();
	
	/**
	 * 隐藏加载视频全屏幕控件
	 */
	void hideVideoFullView();

	void addImageClickListener();
}
