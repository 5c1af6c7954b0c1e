/*
 * Horizontal title bar made of a back image, a title and a clickable text button, all inflated
 * from one layout. Clicks on the back image and the text pass through private adapters to
 * listeners the caller sets; a listener that has not been set is skipped. Both constructors run
 * init, which must inflate the layout before it looks up the child views by id.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.widgets.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import intro.videomaker.videoeditor.intromaker.R;

/** 
 * 
 * 包括 	返回按钮， 标题，  文字按钮	
 */
public class BackTitleTextTitleBar extends LinearLayout {
	
	private ImageView backButton;
	private TextView titleView;
	private TextView textView;
	
	
	/**
	 * Both listeners may be null; the adapters read these fields at click time, so they can be set
	 * or replaced at any point after construction.
	 */
	private BackClickListener backClickListener;
	private TextClickListener textClickListener;
	
	//初始化的构造函数
	public BackTitleTextTitleBar(Context context){
		super(context);
		init();
	}

	public BackTitleTextTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);	// 对其方式
		// Passing this as the root attaches the layout's children to this LinearLayout, which is
		// what lets the findViewById calls below find back, title and text.
		inflate(getContext(), R.layout.widget_back_title_text_title_bar, this);
		
		backButton = (ImageView)findViewById(R.id.back);
		// Each adapter is installed once here and never replaced; changing behaviour goes through
		// setBackClickListener and setTextClickListener instead.
		backButton.setOnClickListener(new BackClickAdapter());
		
		titleView = (TextView)findViewById(R.id.title);
		textView = (TextView)findViewById(R.id.text);

				textView.setOnClickListener(new TextClickAdapter());
		
		// Title and text button share one colour resource.
		titleView.setTextColor(getResources().getColor(R.color.narvibar_title_color));
		textView.setTextColor(getResources().getColor(R.color.narvibar_title_color));
	}
	
	
	public void setTitle(int resId){
		titleView.setText(resId);
	}
	
	public void setText(int resId){
		textView.setText(resId);
	}
	
	/**
	 * A disabled view does not fire its click listener, so this also stops onTextClick from being
	 * reached.
	 */
	public void setTextEnable(boolean enable){
		textView.setEnabled(enable);
	}
	

	public void setBackClickListener(BackClickListener listener){
		backClickListener = listener;
	}

	public void setTextClickListener(TextClickListener listener){
		textClickListener = listener;
	}

	private class BackClickAdapter implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if(backClickListener != null){
				backClickListener.onBackClick(view);
			}
		}
	}

	private class TextClickAdapter implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if(textClickListener != null){
				textClickListener.onTextClick(view);
			}
		}
	}
	
	
	public interface BackClickListener {
		void onBackClick(View view);
	}

	public interface TextClickListener {
		void onTextClick(View view);
	}
}
