/*
 * Displays one question of a material-based exam set as a pager page, filling title, material
 * text, options, answers, statistics and outline tags from the fragment arguments. afterCreate
 * runs initDatas, which registers a local skin-change receiver, computes drag bounds, reads the
 * arguments and then calls initStyles and setExamData. After that, initListener wires the
 * draggable analysis panel. initStyles reads mExam, so it must follow the argument read; it
 * re-runs on each skin broadcast until onDestroy unregisters the receiver. showAnalysis and
 * setAnswerStyle(true) write a RIGHT or ERROR status into the question's ExamRecord.
 */
package com.draremex.zhiyao.ui.fragment.exam;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.TwoColumnTagAdapter;
import com.draremex.zhiyao.bean.CapsuleRecord;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.bean.exam.QuestionAnalysisVO;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.common.ExamConstants.ExamBrowseMode;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.activity.exam.DayExamActivity;
import com.draremex.zhiyao.ui.activity.exam.ExamDetailActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.ui.view.MyGridView;
import com.draremex.zhiyao.ui.view.OptionView;
import com.draremex.zhiyao.ui.view.TiikuDataView;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.DensityUtils;
import com.draremex.zhiyao.utils.NumberUtil;
import com.draremex.zhiyao.utils.ScreenUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.TimeUtils;
import com.draremex.zhiyao.utils.exam.ExamUtil.ExamQuestionType;
import com.draremex.zhiyao.utils.exam.ExamUtil;

import java.util.List;

/**
 * 做题的Fragment
 */
public class DoExamFragmentForMaterial extends BaseFragment implements OptionView.OnOptionClickListener {

	@Bind(R.id.rl_title_header_bg)
	RelativeLayout rl_title_header_bg;
	@Bind(R.id.tv_exam_pos)
	TextView tvExamPos;

	@Bind(R.id.tv_exam_count)
	TextView tvExamCount;

	@Bind(R.id.ll_exam_header_box)
	LinearLayout ll_exam_header_box;
	
	@Bind(R.id.ll_answer_exam_hint)
	LinearLayout ll_answer_exam_hint;

	@Bind(R.id.ll_me_answer_box)
	LinearLayout ll_me_answer_box;

	@Bind(R.id.ll_related_box)
	LinearLayout ll_related_box;

	@Bind(R.id.ll_analyze_box)
	LinearLayout ll_analyze_box;

	@Bind(R.id.tv_my_answer)
	TextView tvMyAnswer;

	@Bind(R.id.tv_method_type)
	TextView tv_method_type;
	@Bind(R.id.tv_method_type1)
	TextView tv_method_type1;

	@Bind(R.id.tv_right_answer)
	TextView tvRightAnswer;

	@Bind(R.id.tv_exam_do_info)
	TextView tvExamDoInfo;

	@Bind(R.id.tv_exam_do_info_customer)
	TextView tvExamDoInfoCustomer;


	@Bind(R.id.tv_exam_analyze)
	TiikuDataView tvExamAnalyze;

	@Bind(R.id.tv_exam_title)
	TiikuDataView tvExamTitle;

	@Bind(R.id.tv_exam_answer_content)
	TiikuDataView tv_exam_answer_content;

	@Bind(R.id.ll_tiku)
	LinearLayout ll_tiku;

	@Bind(R.id.ov_option)
	OptionView ov_option;

	@Bind(R.id.ll_tag_cloud_box)
	MyGridView ll_tag_cloud_box;

	@Bind(R.id.iv_topic)
	ImageView iv_topic;
	@Bind(R.id.tv_topic_statistics)
	TextView tv_topic_statistics;
	@Bind(R.id.iv_analysis)
	ImageView iv_analysis;
	@Bind(R.id.tv_reference_resolution)
	TextView tv_reference_resolution;
	@Bind(R.id.iv_test)
	ImageView iv_test;

	@Bind(R.id.tv_answer_exam_hint)
	TextView tv_answer_exam_hint;
	@Bind(R.id.tv_test_center)
	TextView tv_test_center;

	@Bind(R.id.id_look_answer)
	TextView lookAnswer;

	@Bind(R.id.tv_chapter_name)
	TextView tvChapterName;

	@Bind(R.id.rl_method_title_wrapper)
	LinearLayout rlMethodTitleWrapper;

	@Bind(R.id.ll_look_answer)
	LinearLayout ll_look_answer;

	@Bind(R.id.sv)
	ScrollView sv;
 
	@Bind(R.id.ll_analyze_statistics)
	LinearLayout mLlAnalyzeStatistics;

	@Bind(R.id.division_line)
	View division_line;

	@Bind(R.id.rl_pull_bt)
	RelativeLayout rl_pull_bt;

	@Bind(R.id.sv_analyze_box)
	ScrollView sv_analyze_box;

	@Bind(R.id.rl_pull_bt_area)
	RelativeLayout rl_pull_bt_area;

	@Bind(R.id.ll_bottom_analyze)
	LinearLayout ll_bottom_analyze;

	@Bind(R.id.iv_touying)
	ImageView ivTouYing;

	@Bind(R.id.ll_svdown_child_root)
	LinearLayout ll_svdown_child_root;

	/**
	 * The question shown on this page, taken from the "exam" argument. Its ExamRecord is read for
	 * the user's answer and may get its status written by setAnswerStyle and showAnalysis.
	 */
	private Exam mExam;
	/**
	 * Zero-based index of this page. It is shown one-based, so 4 displays as "5", and it is
	 * combined with the question's index to number material sub-questions.
	 */
	private int mRealPos;
	private int mCount;
	private String userChoiceOptionString;

	/**
	 * ExamBrowseMode.NORMAL means the user is answering; any other value is treated as browsing,
	 * with the analysis opened straight away.
	 */
	protected int mBrowseMode;

	private TwoColumnTagAdapter mAdapter;

	private String mExamResult;

	/**
	 * These four counters are set by setExamStatistics from the analysis data. When that data is
	 * absent they keep their earlier values, which are zero unless set before.
	 */
	private int mUserHasdoneNum;
	private int mUserHasdoneErrorNum;
	private int mCorrectRate;
	private int mCustomerHasdoneNum;
	private int mDoExamType;

	private QuestionAnalysisVO analysisVO;

	private String easyErrorAnswer;
	private LocalBroadcastManager mLocalBroadcastManager;
	private BroadcastReceiver mReceiver;
	/**
	 * Buffer for the drag area's window position, allocated on each touch-down and cleared on
	 * touch-up.
	 */
	private int[] location;
	private float startY;
	private float endY;
	/**
	 * Window y limits for the drag area's top, in pixels, computed once in initDatas.
	 */
	private int moveTop;
	private int moveBottom;
	private float distanceY;
	/**
	 * Tip dialog, built on the first showExitDialog call and reused by later calls.
	 */
	private Dialog startDialog;

	@Override
	protected int getContentView() {
		return R.layout.fragment_for_material_do_exam;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initDatas();
		initListener();
	}


	protected void initDatas() {
		// The receiver listens on the app-local broadcast manager, so only "ACTION_CHANGE_SKIN"
		// intents sent through LocalBroadcastManager in this process repaint the page via
		// initStyles.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		// 设置黑暗或者日间
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_CHANGE_SKIN");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				initStyles();
			}
		};
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);

		// The top bound is the status bar plus 44dp plus 100dp, and the bottom bound is the screen
		// height minus the virtual bar minus 100dp. At density 3, with a 72px status bar, a 126px
		// bar and a 1920px screen, this gives 72+132+300=504 and 1920-126-300=1494.
		moveTop = ScreenUtils.getStatusHeight(getActivity()) + DensityUtils.dp2px(getActivity(),44) + DensityUtils.dp2px(getActivity(),100);
		moveBottom = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getVirtualBarHeight(getActivity()) - DensityUtils.dp2px(getActivity(),100);

		// Missing int keys read as 0 from a Bundle, so an absent "STATUS" or "BROWSER_MODE"
		// becomes 0; if there is no arguments bundle at all, the first call here fails.
		Bundle bundle = getArguments();
		mExam = (Exam) bundle.getSerializable("exam");
		mRealPos = bundle.getInt("position");
		mCount = bundle.getInt("count");
		mDoExamType = bundle.getInt("STATUS");
		mBrowseMode = bundle.getInt("BROWSER_MODE");

		// Styles are applied first because setExamData may end in showAnalysis, which overwrites
		// text that setAnswerStyle(false) and setExamStatistics set here.
		initStyles();
		setExamData();
	}


	/**
	 * Offers the material tip when the page becomes visible, unless the "dialog_tip_for_material"
	 * preference is already true or another page has set GlobalVariable.isShowTip. The pager may
	 * call this before the fragment is attached, which is why showExitDialog checks isAdded.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		//当前Fragment 为显示状态时显示提示框  并持久化一次
		if (isVisibleToUser){
			if (!SpUtil.getInstance(getActivity()).getBoolean("dialog_tip_for_material")
					&& !GlobalVariable.isShowTip){
				showExitDialog();
			}
		}
	}

	/**
	 * Builds the full-screen tip dialog once and shows it. Tapping its layout or cancelling it
	 * stores the preference, so the tip is not offered again, and clears the global flag that
	 * keeps other pages from showing theirs.
	 */
	private void showExitDialog() {
		//仅在当前Fragment已加入Activity时弹窗
		if (!isAdded()){return;}
		if (startDialog == null) {
			// The flag is set before the dialog exists, so a sibling page that becomes visible
			// meanwhile skips its own tip.
			GlobalVariable.isShowTip = true;
			startDialog = new Dialog(getActivity(), R.style.public_dialog_style);
			View adview = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exam_cailiao_tip, null);
			startDialog.setCanceledOnTouchOutside(true);
			startDialog.setContentView(adview);
			startDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					spUtils.putBoolean("dialog_tip_for_material",true);
					if (GlobalVariable.isShowTip){
						GlobalVariable.isShowTip = false;
					}
				}
			});
			Window dialogWindow = startDialog.getWindow();
			WindowManager.LayoutParams params = dialogWindow.getAttributes();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialogWindow.setAttributes(params);
			View rl_layout = adview.findViewById(R.id.rl_layout);
			rl_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					spUtils.putBoolean("dialog_tip_for_material",true);
					GlobalVariable.isShowTip = false;
					startDialog.dismiss();
				}
			});
		}
		startDialog.show();
	}


	/**
	 * 初始化当前viewpage中试题的布局
	 */
	private void setExamData() {
		// The type label text comes from the type id; its colours come from setMethodTypeStyle,
		// which ran earlier in initStyles.
		String typeName = ExamUtil.parseTypeIdToStr(mExam.getQuestionTypeId());
		tv_method_type.setText(typeName);
		
		// Each rich-text view caps images at half the screen width, makes them clickable and uses
		// LinkMovementMethod so link and image spans receive taps.
		tvExamAnalyze.setMaxImageWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
		tvExamAnalyze.setImageClickable(true);
		tvExamAnalyze.setMovementMethod(LinkMovementMethod.getInstance());

		tvExamTitle.setMaxImageWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
		tvExamTitle.setImageClickable(true);
		tvExamTitle.setMovementMethod(LinkMovementMethod.getInstance());

		tv_exam_answer_content.setMaxImageWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
		tv_exam_answer_content.setImageClickable(true);
		tv_exam_answer_content.setMovementMethod(LinkMovementMethod.getInstance());

		if (mExam.getIsMaterial().equalsIgnoreCase("Yes")) {
			tv_exam_answer_content.setText(mExam.getMaterialName());
		}
		
		tvExamTitle.setText(mExam.getTitle());

		// The header label depends on the mode: fixed strings for intelligent and daily practice,
		// the paper title for a real exam, and the part title for every other mode.
		if (mDoExamType == DoExamType.DO_INTELLIGENT_EXAM) {
			tvChapterName.setText(R.string.exam_intelligent);
		}else if (mDoExamType == DoExamType.DO_DAY_EXAM) {
			tvChapterName.setText(R.string.exam_day);
		
		} else if (mDoExamType == DoExamType.DO_TRUE_EXAM) {
			tvChapterName.setText(mExam.getPaperNameTitle());
			
		} else {
			tvChapterName.setText(mExam.getPartTitle());
		}

		// With mRealPos 4 and mCount 20, the header shows "5" next to "/20".
		tvExamPos.setText(""+(mRealPos + 1));
		tvExamCount.setText("/" + mCount);
		
		// When there is no analysis text, the correct answer itself is shown in the analysis area.
		if (TextUtils.isEmpty(mExam.getAnalysis())) {
			tvExamAnalyze.setText(mExam.getExamResult());
		} else {
			tvExamAnalyze.setText(mExam.getAnalysis());
		}


		String fontSize = spUtils.getFontSize();

		// textSize starts at sp_13, so an unrecognised font preference falls back to the small
		// size; getDimension returns pixels and the int cast drops the fraction.
		int textSize = (int) getFontSize(R.dimen.sp_13);

		if ("small".equals(fontSize)) {
			textSize = (int) getFontSize(R.dimen.sp_13);

		} else if ("middle".equals(fontSize)) {
			textSize = (int) getFontSize(R.dimen.sp_14);

		} else if ("large".equals(fontSize)) {
			textSize = (int) getFontSize(R.dimen.sp_16);
		}

		List<Exam.ExamOptionVosEntity> options = mExam.getExamOptionVos();
		// Options are set up when the question has options or is a material question, even if its
		// option list is empty. The third argument is true in a real exam or whenever analysis is
		// not being browsed.
		if ((options != null && options.size() > 0) || "Yes".equalsIgnoreCase(mExam.getIsMaterial())) {
			ov_option.setOnOptionClickListener(this);
			ov_option.setData(mExam, mRealPos, isDoTrueExam() || !isBrowseAnalysis(), isDoTrueExam(), isBrowseAnalysis(), textSize);
		}

		// The free-answer hint appears only for answer-type questions without options, with
		// separate wording for real exams; every other case hides it.
		if (ExamUtil.isAnswerExam(mExam.getQuestionTypeName())) {
			if (options == null || options.size() == 0) {
				ll_answer_exam_hint.setVisibility(View.VISIBLE);
				if (isDoTrueExam()) {
					tv_answer_exam_hint.setText(getString(R.string.answer_exam_hint_paper));
				} else {
					tv_answer_exam_hint.setText(getString(R.string.answer_exam_hint));
				}
			}else {
				ll_answer_exam_hint.setVisibility(View.GONE);
			}
		}else {
			ll_answer_exam_hint.setVisibility(View.GONE);
		}
		// 相关考点标签
		if (mExam.getOutlineVos() != null && mExam.getOutlineVos().size() > 0) {
			// mAdapter stays null when there are no outline tags, which initStyles checks before
			// refreshing it.
			mAdapter = new TwoColumnTagAdapter(getActivity(), mExam.getOutlineVos());
			ll_tag_cloud_box.setAdapter(mAdapter);
			
		} else {
			ll_related_box.setVisibility(View.GONE);
		}
		// Real exams skip this, leaving the look-answer button as the layout defines it.
		if (!isDoTrueExam()) {
			enableAnalyzeButton(mExam.isSelect());
		}

		showAnalysisByState();

	}

	/**
	 * Repaints everything that depends on skin or font size. It runs once at creation and again on
	 * each skin broadcast, and the tag adapter is refreshed so its items redraw in the new
	 * palette.
	 */
	protected void initStyles() {
		setMethodTypeStyle();
		setCommonStyle();
		setExamStatistics();
		setAnswerStyle(false);
		setCommonFontSize();
		
		// The daily-question page hides its header block in both skins.
		if (mDoExamType == DoExamType.DO_DAY_EXAM) {
			rl_title_header_bg.setVisibility(View.GONE);
		}

		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Maps "small", "middle" and "large" to text sizes, with the position number larger than body
	 * text and the counts smaller; any other preference value leaves sizes untouched.
	 */
	private void setCommonFontSize() {
		String fontSize = spUtils.getFontSize();
		/*
		 * small
		 * middle
		 * large
		 */
		if ("small".equals(fontSize)) {
			tvExamTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));

			tvRightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));

			tvMyAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));

			tv_exam_answer_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));

			tvExamAnalyze.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));

			tvExamPos.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_18));
			tvExamCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_12));
			tvExamDoInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_12));
			tvExamDoInfoCustomer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_12));

			if (ov_option != null) {
				ov_option.changeSkin((int) getFontSize(R.dimen.sp_13));
			}

		} else if ("middle".equals(fontSize)) {
			tvExamTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));
			tvRightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));

			tvMyAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));

			tv_exam_answer_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));

			tvExamAnalyze.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));

			tvExamPos.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_20));
			tvExamCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
			tvExamDoInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
			tvExamDoInfoCustomer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));

			if (ov_option != null) {
				ov_option.changeSkin((int) getFontSize(R.dimen.sp_14));
			}
		} else if ("large".equals(fontSize)) {
			tvExamTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));
			tvRightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));

			tvMyAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));

			tv_exam_answer_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));

			tvExamAnalyze.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));

			tvExamPos.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_21));
			tvExamCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_15));
			tvExamDoInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_15));
			tvExamDoInfoCustomer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_15));

			if (ov_option != null) {
				ov_option.changeSkin((int) getFontSize(R.dimen.sp_16));
			}
		}
	}
	/**
	 * Fills the two statistics lines from the question's analysis data using the skin's format
	 * strings; a correct rate that arrives as "85%" becomes 85.
	 */
	private void setExamStatistics() {
		analysisVO = mExam.getAnalysisVO();

		int topicEmptyId ;
		int customerEmptyId;
		if (spUtils.isDefaultSkin()) {
			topicEmptyId = R.string.q_m_exam_statistics;
			customerEmptyId = R.string.user_exam_statistics;
		} else {
			topicEmptyId = R.string.q_m_exam_statistics_night;
			customerEmptyId= R.string.user_exam_statistics_night;
		}
		if (analysisVO != null) {
			String doneCorrectRate = analysisVO.getDoneCorrectRate();
			if (!TextUtils.isEmpty(doneCorrectRate)) {
				// The text left after removing "%" must be a plain integer, or parseInt throws
				// NumberFormatException.
				mCorrectRate = Integer.parseInt(doneCorrectRate.replace("%", ""));
			}
			if (TextUtils.isEmpty(doneCorrectRate)) {
				mCorrectRate = 0;
			}
			mCustomerHasdoneNum = analysisVO.getDoneCustomerCount();

			mUserHasdoneNum = analysisVO.getIdoneCount();

			mUserHasdoneErrorNum = analysisVO.getIdoneErrorCount();

			easyErrorAnswer = analysisVO.getEasyErrorAnswer();
			tvExamDoInfo
					.setText(Html.fromHtml(getString(topicEmptyId,mCustomerHasdoneNum,mCorrectRate,easyErrorAnswer)));

			tvExamDoInfoCustomer
					.setText(Html.fromHtml(getString(customerEmptyId,mUserHasdoneNum,mUserHasdoneErrorNum)));
		} else {
			tvExamDoInfo
					.setText(Html.fromHtml(getString(topicEmptyId,mCustomerHasdoneNum,mCorrectRate,"未知")));

			tvExamDoInfoCustomer
					.setText(Html.fromHtml(getString(customerEmptyId,mUserHasdoneNum,mUserHasdoneErrorNum)));

		}
	}

	/**
	 * Shows the user's answer against the correct one. save is false when only repainting from
	 * initStyles and true when called from showAnalysis, where the record's status is also set to
	 * RIGHT or ERROR.
	 */
	private void setAnswerStyle(boolean save) {
		mExamResult = mExam.getExamResult();
		ExamRecord record = mExam.getExamRecord();
		if (record != null) {
			tvMyAnswer.setVisibility(View.VISIBLE);
			userChoiceOptionString = record.getUserChoiceOptionString();
			// This is an exact string comparison, so "AB" against "BA" counts as wrong.
			if (mExamResult.equals(userChoiceOptionString)) {
				if (spUtils.isDefaultSkin()){
					tvMyAnswer.setText(Html.fromHtml(getString(R.string.q_m_my_answer_is_right, userChoiceOptionString)));
				}else{
					tvMyAnswer.setText(Html.fromHtml(getString(R.string.q_m_my_answer_is_right_night, userChoiceOptionString)));
				}
				
				if (save) {
					record.setStatus(ExamRecord.ExamRecordStatus.RIGHT);
				}
			} else {
				if (spUtils.isDefaultSkin()){
					tvMyAnswer.setText(Html.fromHtml(getString(R.string.q_m_my_answer_is, userChoiceOptionString)));
				}else{
					tvMyAnswer.setText(Html.fromHtml(getString(R.string.q_m_my_answer_is_night, userChoiceOptionString)));
				}
			
				if (save) {
					record.setStatus(ExamRecord.ExamRecordStatus.ERROR);
				}
			}

			// On the daily question, the save happens once. Only when no record exists yet for
			// this question is the record stored, a popup shown by the host DayExamActivity and a
			// capsule record of type 1 saved. The popup gets 100 minus the correct rate, so 85
			// becomes 15.
			if (mDoExamType == DoExamType.DO_DAY_EXAM) {
				if (save) {
					ExamRecord recordForDay = ExamUtil.queryRecordForLib(orm,
							ExamUtil.getRecordIdForLib(mExam, getActivity(), 0, 1));
					if (recordForDay == null) {
						orm.save(record);
						((DayExamActivity)getActivity()).showBottomPopup(record.getStatus() == ExamRecord.ExamRecordStatus.RIGHT,100-mCorrectRate);
						saveCapsuleRecord(1);
					}
				}
			}
		} else {
			tvMyAnswer.setVisibility(View.GONE);
		}
		
		// The correct answer is shown whether or not the user has answered.
		if (spUtils.isDefaultSkin()){
			tvRightAnswer.setText(Html.fromHtml(getString(R.string.q_m_right_answer_is, mExamResult)));
		}else{
			tvRightAnswer.setText(Html.fromHtml(getString(R.string.q_m_right_answer_is_night, mExamResult)));
		}
	
	}

	/**
	 * 保存胶囊记录
	 */
	private void saveCapsuleRecord(int type){
		// Saves a capsule record for today's formatted date, the given type and the current user
		// id through the same orm used for exam records.
		CapsuleRecord capsuleRecord = new CapsuleRecord(TimeUtils.getFormatDateForDay(),type, spUtils.getUid());
		orm.save(capsuleRecord);
	}

	/**
	 * Both skin branches set the same views, so switching skin repaints each of them and leaves no
	 * colour from the other palette.
	 */
	private void setCommonStyle() {
		Resources resources = getResources();

		if (spUtils.isDefaultSkin()) {
			//默认文字颜色
			int textColor  = resources.getColor(R.color.c333333);
			//分支标题和文字颜色
			int textColor2 = resources.getColor(R.color.c666666);
			int bg_gray = resources.getColor(R.color.f5f5f5);
			//白色
			int bg_color = resources.getColor(R.color.white);

			sv.setBackgroundColor(bg_color);

			rl_title_header_bg.setBackgroundColor(bg_gray);

			ll_svdown_child_root.setBackgroundColor(bg_gray);

			ll_exam_header_box.setBackgroundColor(bg_color);

			ll_tiku.setBackgroundColor(bg_color);

			rlMethodTitleWrapper.setBackgroundColor(bg_color);

			//查看解析
			lookAnswer.setTextColor(bg_color);
			lookAnswer.setBackgroundResource(R.drawable.bg_look_answer);

			ll_analyze_box.setBackgroundColor(bg_color);

			tvChapterName.setTextColor(textColor2);

			tvExamPos.setTextColor(textColor2);

			tvExamCount.setTextColor(textColor2);

			tvExamTitle.setTextColor(textColor2);

			tv_method_type1.setTextColor(textColor2);

			tv_exam_answer_content.setTextColor(textColor2);
			//设置题统计答案  答题历史  科学解析  考点分析
			tv_topic_statistics.setTextColor(textColor);
			tv_reference_resolution.setTextColor(textColor);
			tv_test_center.setTextColor(textColor);

			//正确答案   --  我的答案
			tvRightAnswer.setTextColor(textColor);
			tvMyAnswer.setTextColor(textColor);
			// 统计 的文字
			tvExamDoInfo.setTextColor(textColor2);

			tvExamDoInfoCustomer.setTextColor(textColor2);

			// 解析的文字
			tvExamAnalyze.setTextColor(textColor2);
			//设置图标
			iv_topic.setImageResource(R.drawable.exam_statistisc);
			iv_analysis.setImageResource(R.drawable.exam_analysis);
			iv_test.setImageResource(R.drawable.exam_knowlege_point);

			division_line.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
			ivTouYing.setBackgroundResource(R.drawable.shape_yinying);

		} else {
			int bg = getResources().getColor(R.color.c_20282f);

			int bg_2 = getResources().getColor(R.color.c262f37);

			int bg_text = getResources().getColor(R.color.c_6a7374);

			int bg_white = getResources().getColor(R.color.c_87ffffff);

			sv.setBackgroundColor(bg_2);

			rl_title_header_bg.setBackgroundColor(bg);

			ll_svdown_child_root.setBackgroundColor(bg_2);

			ll_exam_header_box.setBackgroundColor(bg_2);
			
			ll_tiku.setBackgroundColor(bg_2);

			rlMethodTitleWrapper.setBackgroundColor(bg_2);

			//查看解析
			lookAnswer.setTextColor(bg_2);
			lookAnswer.setBackgroundResource(R.drawable.bg_look_answer_night);

			ll_analyze_box.setBackgroundColor(bg_2);

			tvChapterName.setTextColor(bg_white);

			tvExamPos.setTextColor(bg_white);

			tvExamCount.setTextColor(bg_white);

			tvExamTitle.setTextColor(bg_white);

			tv_method_type1.setTextColor(bg_white);

			tv_exam_answer_content.setTextColor(bg_white);
			//设置题统计答案  答题历史  科学解析  考点分析
			tv_topic_statistics.setTextColor(bg_text);
			tv_reference_resolution.setTextColor(bg_text);
			tv_test_center.setTextColor(bg_text);

			//正确答案   --  我的答案
			tvRightAnswer.setTextColor(bg_text);
			tvMyAnswer.setTextColor(bg_text);
			// 统计 的文字
			tvExamDoInfo.setTextColor(bg_white);

			tvExamDoInfoCustomer.setTextColor(bg_white);

			// 解析的文字
			tvExamAnalyze.setTextColor(bg_white);
			//设置图标
			iv_topic.setImageResource(R.drawable.exam_statistisc_night);
			iv_analysis.setImageResource(R.drawable.exam_analysis_night);
			iv_test.setImageResource(R.drawable.exam_knowlege_point_night);

			division_line.setBackgroundColor(getResources().getColor(R.color.c7c7c7c));

			ivTouYing.setBackgroundResource(R.drawable.shape_yinying_night);
		}
	}

	/**
	 * Only an isMaterial value of "No" hides the material header; any other value shows it and
	 * sets its numbered title. The type label then gets a day or night background for single,
	 * multi and pei-wu types, and all other types share one style.
	 */
	private void setMethodTypeStyle() {

		if ("No".equalsIgnoreCase(mExam.getIsMaterial())) {
			ll_tiku.setVisibility(View.GONE);
		} else {
			ll_tiku.setVisibility(View.VISIBLE);
			setExamTitle();
		}
		switch (mExam.getQuestionTypeId()) {
			case ExamQuestionType.SINGLE_CHOICE:
				if (spUtils.isDefaultSkin()){
					tv_method_type.setBackgroundResource(R.drawable.bg_question_type_single);
					tv_method_type.setTextColor(getResources().getColor(R.color.white));
				}else {
					tv_method_type.setBackgroundResource(R.drawable.bg_question_type_single_night);
					tv_method_type.setTextColor(getResources().getColor(R.color.d4d4d4));
				}
				break;
			case ExamQuestionType.MULTI_CHOICE:
				if (spUtils.isDefaultSkin()){
					tv_method_type.setBackgroundResource(R.drawable.bg_question_type_multi);
					tv_method_type.setTextColor(getResources().getColor(R.color.white));
				}else {
					tv_method_type.setBackgroundResource(R.drawable.bg_question_type_multi_night);
					tv_method_type.setTextColor(getResources().getColor(R.color.d4d4d4));
				}
				break;
			case ExamQuestionType.PEI_WU_CHOICE:
				if (spUtils.isDefaultSkin()){
					tv_method_type.setBackgroundResource(R.drawable.bg_question_type_peiwu);
					tv_method_type.setTextColor(getResources().getColor(R.color.white));
				}else {
					tv_method_type.setBackgroundResource(R.drawable.bg_question_type_peiwu_night);
					tv_method_type.setTextColor(getResources().getColor(R.color.d4d4d4));
				}
				break;
			default:
				if (spUtils.isDefaultSkin()){
					tv_method_type.setBackgroundResource(R.drawable.bg_question_type_other);
					tv_method_type.setTextColor(getResources().getColor(R.color.white));
				}else {
					tv_method_type.setBackgroundResource(R.drawable.bg_question_type_other_night);
					tv_method_type.setTextColor(getResources().getColor(R.color.d4d4d4));
				}
				break;
		}
	}

	/**
	 * Numbers the sub-question range of this material from the page index. With mRealPos 5,
	 * question index 1 and question count 3, start is 5+1-1=5 and end is 5+3-1=7, so the range
	 * string is used; equal start and end use the single-question string.
	 */
	private void setExamTitle() {
		int startPager = mRealPos+1-mExam.getQuestionIndex();
		int endPager = mRealPos+mExam.getQuestionCount()-mExam.getQuestionIndex();
		if (startPager == endPager){
			tv_method_type1.setText(NumberUtil.formatNumber(mExam.getMaterialIndexInPaper()) +"、" + String.format(getResources().getString(R.string.material_title_count_one), startPager));
		}else {
			tv_method_type1.setText(NumberUtil.formatNumber(mExam.getMaterialIndexInPaper()) +"、" + String.format(getResources().getString(R.string.material_title_count), startPager, endPager));
		}
		/**每日一题显示第一题*/
		if (mDoExamType == DoExamType.DO_DAY_EXAM) {
			// The daily question overrides the computed title with number 1 and the daily title.
			tv_method_type1.setText(NumberUtil.formatNumber(1)
					+"、"+getResources().getString(R.string.material_title_day));
		}
	}

	/**
	 * For non-multi-choice questions one tap decides the answer: outside a paper the analysis
	 * opens at once, and inside a paper the host ExamDetailActivity moves on. Multi-choice needs
	 * several taps, so outside a paper only the look-answer button is toggled by the selection
	 * state.
	 */
	@Override
	public void onOptionClick(View view) {
		if (mExam.getQuestionTypeId()!= ExamQuestionType.MULTI_CHOICE){
			if (mExam.getIsPaper()!=1 ) {
				showAnalysis();
			}else {
				((ExamDetailActivity)getActivity()).delayShowNextQuestion();
			}
		}else {
			if (mExam.getIsPaper()!=1 ) {
				enableAnalyzeButton(mExam.isSelect());
			}
		}

	}

	/**
	 * Bound to the look-answer view by the binder. After revealing the analysis, it logs an
	 * analytics event for chapter, error-book, collection or daily practice, and nothing for other
	 * modes.
	 */
	@OnClick(R.id.id_look_answer)
	public void look_answer(View v) {
		showAnalysis();

		switch (mDoExamType) {
		case DoExamType.DO_CHAPTER_EXAM:
			AnalyzeUtils.event("章节练习-查看解析",
					"章节练习-查看解析", "章节练习-查看解析");
			break;

		case DoExamType.DO_ERROR_EXAM:
			AnalyzeUtils.event("错题本-查看解析", "错题本-查看解析",
					"错题本-查看解析");
			break;

		case DoExamType.DO_COLLECTION_EXAM:
			AnalyzeUtils.event("我的收藏-查看解析",
					"我的收藏-查看解析", "我的收藏-查看解析");
			break;

		case DoExamType.DO_DAY_EXAM:
			AnalyzeUtils.event("每日一题-查看解析", "每日一题-查看解析",
					"每日一题-查看解析");
			break;

		default:
			break;
		}
	}

	/**
	 * Enabled state and visibility change together, so a hidden button is also disabled.
	 */
	public void enableAnalyzeButton(boolean isClickable) {
		lookAnswer.setEnabled(isClickable);

		if (isClickable) {
			lookAnswer.setVisibility(View.VISIBLE);
		} else {
			lookAnswer.setVisibility(View.GONE);
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a fragment destroyed before initDatas created the manager.
		if (mLocalBroadcastManager != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
		}
	}

	/**
	 * Returns the dimension in pixels, which is why callers pass COMPLEX_UNIT_PX to setTextSize.
	 */
	private float getFontSize(int dimen) {
		return getResources().getDimension(dimen);
	}

	/**
	 * Browse mode always opens the analysis. Outside it, a real exam never does, and other modes
	 * do only when the record is already marked RIGHT or ERROR.
	 */
	private void showAnalysisByState() {
		if (isBrowseAnalysis()) {
			showAnalysis();
		} else if (!isDoTrueExam()) {
			ExamRecord record =  mExam.getExamRecord();
			if (record != null && (record.getStatus() == ExamRecord.ExamRecordStatus.ERROR || record.getStatus() == ExamRecord.ExamRecordStatus.RIGHT )){
				showAnalysis();
			}
		}
	}

	private boolean isDoTrueExam() {
		return mDoExamType == DoExamType.DO_TRUE_EXAM;
	}

	private boolean isBrowseAnalysis() {
		return mBrowseMode != ExamBrowseMode.NORMAL;
	}

	/**
	 * Reveals the analysis: hides the button, lets the option view mark the answers, shows the
	 * box, refreshes statistics and applies setAnswerStyle(true), which can write the record
	 * status. It may run several times for one page, from the look-answer click, an option tap or
	 * showAnalysisByState.
	 */
	public void showAnalysis() {
		lookAnswer.setVisibility(View.GONE);
		ov_option.computerExam();
		ll_analyze_box.setVisibility(View.VISIBLE);

		setExamStatistics();

		setAnswerStyle(true);

		// 答案详解为空的时候，隐藏我的答案和考试统计部分
		if (mExam.getExamOptionVos() == null || mExam.getExamOptionVos().size() == 0) {
			// Questions without options hide the my-answer and statistics blocks. In normal mode
			// an empty choice is recorded and marked RIGHT, and the status line expects
			// addUserChoice to leave a record in place.
			ll_me_answer_box.setVisibility(View.GONE);
			mLlAnalyzeStatistics.setVisibility(View.GONE);
			if (mBrowseMode == ExamBrowseMode.NORMAL) {
				mExam.addUserChoice("");
				mExam.getExamRecord().setStatus(ExamRecord.ExamRecordStatus.RIGHT);
			}
		} else {
			ll_me_answer_box.setVisibility(View.VISIBLE);
			mLlAnalyzeStatistics.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lets the user drag the bottom analysis panel by its handle, moving it by changing its top
	 * margin.
	 */
	private void initListener() {
		rl_pull_bt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
                    // startY is measured relative to the handle, and a new location buffer is made
                    // for each gesture.
                    location = new int[2];
					startY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					endY = event.getY();
					rl_pull_bt_area.getLocationInWindow(location);
					// A move is allowed unless it pushes further past a bound. With moveTop 504,
					// an area top at 400 blocks upward drags (distanceY -10) but allows downward
					// ones (+10); the bottom bound works the same way in reverse.
					distanceY = endY - startY;
					// 拖到上下边界后不再继续向外移动
					if ((location[1] > moveTop || distanceY >= 0) && (location[1] < moveBottom || distanceY <= 0)){
						FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ll_bottom_analyze.getLayoutParams();
						// The finger's offset from its touch-down point is added to the panel's
						// top margin on each move, which requires the panel's parent to be a
						// FrameLayout for this cast.
						layoutParams1.topMargin = (int) (layoutParams1.topMargin + distanceY);
						ll_bottom_analyze.setLayoutParams(layoutParams1);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				case MotionEvent.ACTION_UP: // 手指离开屏幕
					location = null;
					break;
				}
				// Returning true consumes every event, so the handle keeps receiving the whole
				// gesture.
				return true;
			}
			});

		}
	}
