/*
 * Screen for booking a lesson with one tutor. It reads the tutor from the launch bundle, or
 * fetches name, sex, subjects and score from a server when the name is missing. It also loads that
 * tutor's class tools and embeds a CourseTableOrdered fragment. A booking starts in
 * showPopupWindow, which records the chosen time and lists the tools. Tapping a tool stores it and
 * opens a confirmation dialog, whose positive button calls goOnPreclassnew; that method posts a
 * signed booking request and reacts to the reply by its message text, sometimes reopening the tool
 * list. The selected time, tool id and tool name live in fields shared by these steps.
 */
package com.syvotix.apps.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvotix.apps.activity.vip.ForeignteachersFragment;
import com.syvotix.apps.adapter.BaseAdapterForlist;
import com.syvotix.apps.adapter.ViewHolderForlist;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.apps.bean.ServerReply;
import com.syvotix.apps.bean.Classtool;
import com.syvotix.apps.bean.ItemPreClass;
import com.syvotix.apps.bean.VipUserIndex;
import com.syvotix.apps.fragment.CourseTableOrdered;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.HttpUtil;
import com.syvotix.apps.view.RoundImageView;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.extralib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreClassActivity extends BaseActivityy{

	/**
	 * Booking callback, built on the first booking and reused for later ones; it reads SelectTime
	 * when the reply arrives, so it sees the latest chosen time.
	 */
	private CallBackForRetrofitChild book;

	FragmentManager fm;
	Fragment curFragment;
	/**
	 * Tutor id taken from the bundle; it is used in the teacher-info query, the tool request and
	 * the booking request.
	 */
	public int tuid;

	private ItemPreClass mItemPreClass;
	// 当前选中的上课工具
	public int classtoolschoosed;
	public int UID;
	// 所选上课时间
	String SelectTime;
	public int p;
	/**
	 * Tools from the server, in the order the picker shows them; the keys in states are indices
	 * into this list, written as strings.
	 */
	public List<Classtool> mClasstools = new ArrayList<Classtool>();
	String classtools;
	/**
	 * Selection flag per picker row, keyed by row index as a string; after a tap only the tapped
	 * row's flag is true.
	 */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private BaseAdapterForlist mBaseAdapterForlist;
	private ListView popView;
	TextView marks, score, teacher;
	boolean showintroductionOr;

	@Override
	protected void initViews() {
		// The tutor arrives as a parcelable under the key LID; without it, nothing else on the
		// screen is set up.
		VipUserIndex.RecommendTutorListBean recommendTutor = mBundle.getParcelable("LID");
		if (recommendTutor == null) {
			showLongToast(R.string.nodatanow);
			return;
		}
		tuid = recommendTutor.TUID;
		// An empty name means the bundle lacks the tutor's details, so they are fetched by id and
		// drawn when the reply comes.
		if (TextUtils.isEmpty(recommendTutor.FullName)) {
			getTeacherInfo();
		}else {
			// When tscore is empty, the capitalised Sex and Score fields are used instead of sex
			// and tscore, so either set of fields fills the same item.
			mItemPreClass = new ItemPreClass(recommendTutor.TUID , recommendTutor.FullName, TextUtils.isEmpty(recommendTutor.tscore) ? recommendTutor.Sex : recommendTutor.sex
					, recommendTutor.Subjects , TextUtils.isEmpty(recommendTutor.tscore) ? recommendTutor.Score : recommendTutor.tscore,recommendTutor.Introdution );
			setTeacherInfo();

		}


		UID = Constants.Extra.getWaiJiaoUId();
		getClasstools();


		// The fragment manager must be set before showFragment runs, because showFragment looks
		// fragments up through it.
		fm = getSupportFragmentManager();
		// Tag 15 identifies the schedule fragment; a later call with the same tag reuses that
		// instance instead of creating another.
		showFragment(String.valueOf(15), CourseTableOrdered.class);
	}

	private void getTeacherInfo(){
		// The reply is mapped onto ItemPreClass with TeacherInc in the subjects slot and an empty
		// introduction; on failure or empty data the header stays unfilled.
		HttpUtil.get("https://api.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=GetTeacherInfoByTuid&TUID=" + tuid, new CallbackForasynchttp<ItemPreClassnew>() {
			@Override
			protected void onSucceed(ItemPreClassnew mItemPreClassnew) {
				mItemPreClass = new ItemPreClass(tuid , mItemPreClassnew.TeacherName, mItemPreClassnew.Sex
						, mItemPreClassnew.TeacherInc , mItemPreClassnew.Score ,"" );
				setTeacherInfo();
			}

			@Override
			protected void onFailur() {

			}

			@Override
			protected void onNullData() {

			}
		});
	}

	/**
	 * Views are looked up lazily, so this can run either directly from initViews or later from the
	 * network callback.
	 */
	private void setTeacherInfo(){
		if (marks == null) {
			marks = findView(com.syvotix.learnmaskone.R.id.marks);
		}
		if (score == null) {
			score = findView(com.syvotix.learnmaskone.R.id.score);
		}
		if (teacher == null) {
			teacher = findView(com.syvotix.learnmaskone.R.id.teacher);
		}

		// Pipe separators get padding: for example, A|B is shown as A  |  B.
		marks.setText(mItemPreClass.Subjects.replace("|", "  |  "));
		score.setText(mItemPreClass.tscore + "分");
		int[] images = new int[]{
				com.syvotix.learnmaskone.R.drawable.tutor_woman, com.syvotix.learnmaskone.R.drawable.tutor_man
		};
		RoundImageView imageView = findView(com.syvotix.learnmaskone.R.id.headforteacher);
		// A sex of 0 picks the first drawable and any other value picks the second, so the index
		// is always 0 or 1.
		imageView.setImageResource(images[mItemPreClass.sex == 0 ? mItemPreClass.sex : 1]);
		teacher.setText(mItemPreClass.FullName);
	}

	private void showIntroduction(String tinc){
		new AlertDialog.Builder(this)
				.setMessage(tinc)
				.show();
	}



	private void getClasstools() {
		// The progress shown here is dismissed in the callback's onEnd.
		progressShow();
		HashMap<String, String> params = new HashMap<>();
		params.put("TUID", String.valueOf(tuid));
		// Signing happens after TUID is put, so the signed map includes it.
		params = URLUtils.addSign(params);
		com.syvotix.apps.utils.retrofit.HttpUtil.postURLPrimarySchool("PrimarySchool_Step3_GetClassTools",
				params, new CallBackForRetrofitChild<Classtool>(0) {

					protected void onFailur() {
						showToast(R.string.neterrplz);
					}

					@Override
					public void onFailur(String... errorCodeAndMsg) {
						super.onFailur(errorCodeAndMsg);

					}




					@Override
					public void onSuccesss(ArrayList<Classtool> tools) {
						try {
							// Tools are appended rather than replaced; the picker reads this list
							// each time it opens.
							mClasstools.addAll(tools);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void cantRequest(int... switchs) {

					}

					@Override
					public void onBeforeRequest() {

					}

					@Override
					public void onEnd() {
						dismissProgress();
					}

					public void dismissProgress() {
						PreClassActivity.this.progressDismiss();
					}
				});
	}

	@Override
	protected int getLayoutId() {
		return com.syvotix.learnmaskone.R.layout.activity_preclass1;
	}

	@Override
	protected void settitleBar() {
		super.settitleBar();
		title.setText("预约课程");
	}

	/**
	 * Keeps one fragment per tag. A missing fragment is created by reflection and added, hiding
	 * the current one. An existing fragment is shown and the current one hidden, and reselecting
	 * the current fragment does nothing. If creation throws, curFragment stays unchanged.
	 */
	private void showFragment(String tag, Class<? extends Fragment> cls) {
		Fragment targetFragment = fm.findFragmentByTag(tag);
		if (targetFragment == null) {
			try {
				targetFragment = cls.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (curFragment == null)
				fm.beginTransaction().add(com.syvotix.learnmaskone.R.id.containe, targetFragment, tag)
						.commit();
			else
				fm.beginTransaction().hide(curFragment)
						.add(com.syvotix.learnmaskone.R.id.containe, targetFragment, tag).commit();
		} else {
			if (curFragment == targetFragment)
				return;
			else if (curFragment != null) {
				fm.beginTransaction().hide(curFragment).show(targetFragment)
						.commit();
			} else {
				fm.beginTransaction().show(targetFragment).commit();
			}
		}
		curFragment = targetFragment;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Public entry point: it stores the lesson time and opens a dialog listing mClasstools, where
	 * choosing a row leads on to the confirmation dialog.
	 */
	public void showPopupWindow(String time) {

		// 时间不同时才更新所选时间
		if (!TextUtils.equals(time , SelectTime)){
			SelectTime = time;
		}
		popView = new ListView(this);
		popView.setDivider(null);

		final AlertDialog dialog = new AlertDialog.Builder(this).
				setTitle("请选择上课工具").setView(popView).show();

		// Each row shows the tool name, with a not-recommended suffix for names containing QQ, qq
		// or kype; rows flagged true in states are drawn green.
		mBaseAdapterForlist = new BaseAdapterForlist<Classtool>(PreClassActivity.this, mClasstools, com.syvotix.learnmaskone.R.layout.item_readpackage) {

			@Override
			public void convert(ViewHolderForlist VH, Classtool item) {
				String name = item.ClassToolsName;
				if (item.ClassToolsName.contains("QQ") || item.ClassToolsName.contains("qq") || item.ClassToolsName.contains("kype"))
					name = name + "  " + "不推荐使用";
				VH.setText(com.syvotix.learnmaskone.R.id.courseName, name);
				String key = String.valueOf(mClasstools.indexOf(item));
				Boolean stateS = states.get(key);
				if (stateS != null && stateS)
					VH.mConvertView.setBackgroundColor(getResources().getColor(com.syvotix.learnmaskone.R.color.green_color));
				else {
					// Rows without a flag are recorded as false, so the reset loop in onItemClick
					// covers them too.
					states.put(key, false);
					VH.mConvertView.setBackgroundColor(Color.WHITE);
				}
			}
		};
		popView.setAdapter(mBaseAdapterForlist);

		popView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Clearing every flag before setting the tapped one keeps a single row
				// highlighted.
				for (String key : states.keySet()) {
					states.put(key, false);
				}
				states.put(String.valueOf(position), true);
				parent.setBackgroundColor(getResources().getColor(com.syvotix.learnmaskone.R.color.green_color));
				mBaseAdapterForlist.notifyDataSetChanged();
				// The position indexes mClasstools directly, matching the order the adapter was
				// given.
				Classtool tool = mClasstools.get(position);
				classtoolschoosed = tool.ClassTools;
				classtools = tool.ClassToolsName;
				// 显示确认框
				showSureOr();
				// The picker closes after the confirmation dialog has been opened.
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	/**
	 * Non-cancelable confirmation showing the chosen time and tool name. Confirming books only
	 * when the stored tool id is not 0; otherwise it reopens the picker with the same time.
	 */
	private void showSureOr() {

		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setCancelable(false);
		b.setTitle("确定预约此课程吗")
				.setMessage(
						"上课时间：" + SelectTime + "\n上课工具：" + classtools)
				.setPositiveButton(com.eduhdsdk.R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// 判断是否选了上课工具
								if (classtoolschoosed != 0) {
									goOnPreclassnew(SelectTime);
								} else {
									showToast("请先选择上课工具");
									showPopupWindow(SelectTime);
								}
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}

						})
				.setNegativeButton(com.eduhdsdk.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						}).show();
	}

	private void goOnPreclassnew(String selectTime) {

		// A course package id of 0 means no package has been picked, so no booking is sent.
		int coid = BaseApp.getCoid();
		if (coid == 0) {
			PreClassActivity.this
					.showLongToast(getString(com.syvotix.learnmaskone.R.string.choosepckfirst));
			return;
		}
		progressShow();
		HashMap<String, String> params = new HashMap<>();

		params.put("COID", String.valueOf(coid));
		params.put("TUID", String.valueOf(tuid));
		params.put("SelectTime", selectTime);
		params.put("ClassTools", String.valueOf(classtoolschoosed));
		params.put("UVersion", "Version");

		// Signing comes after all five parameters are put, so every one of them is passed to
		// addSign.
		params = URLUtils.addSign(params);
		// The callback is created once and kept, so repeated bookings from this screen share one
		// instance.
		if (book == null) {
			book = new CallBackForRetrofitChild<ServerReply>(0) {

				protected void onFailur() {
					PreClassActivity.this.showToast(R.string.neterrplz);
				}

				protected void onElse(int code, String msg) {
					try {
						// Code -7 with a password-error message opens the re-login dialog; any
						// non-empty message is shown as a toast either way.
						if (code == -7 && (msg.contains("密码错误") ))
							PreClassActivity.this.LoginLoseDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(msg))
						PreClassActivity.this.showLongToast(msg);
				}

				@Override
				public void onElseCode(int code, String msg) {
					onElse(code, msg);
				}

				@Override
				protected void onNullData() {
					// Success path: marks the VIP home page for refresh and offers to keep
					// booking.
					ForeignteachersFragment.needRefreshVIPHome = true;
					PreClassActivity.this.showContinueChooseOr();
				}

				@Override
				public void onEnd() {
					dismissProgress();
				}

				@Override
				public void onSucceed(ServerReply back) {
					String msg = back.msg;
					// A code of success counts as booked; otherwise the message text decides. A
					// null message gets the network-error toast, and insufficient remaining hours
					// adds advice. An already-booked time slot is reported, and a prompt to fill
					// something in reopens the tool list for the same time. Anything else is shown
					// as it is.
					if (TextUtils.equals(back.code, "success")) {
						onNullData();
					} else if (msg == null) {
						onFailur();
					} else if (msg.contains(("订单剩余课时不足"))) {
						PreClassActivity.this.showLongToast(msg + "建议先体验完已预约的课程呢~");
						// Dismisses the progress dialog directly through onEnd.
						onEnd();
					} else if (msg.contains("时间点已被预订")) {
						PreClassActivity.this.showLongToast(msg);
					} else if (msg.contains("请先填写")) {
						PreClassActivity.this.showLongToast((msg + "建议暂时选择其他工具呢~"));
						showPopupWindow(SelectTime);
					} else {
						PreClassActivity.this.showLongToast(msg);
					}
				}

				public void dismissProgress() {
					PreClassActivity.this.progressDismiss();
				};

				@Override
				public void onSucceedString(String json) {

					super.onSucceedString(json);
					onNullData();
				}

				@Override
				public void cantRequest(int... switchs) {

				}
			};
		}
		com.syvotix.apps.utils.retrofit.HttpUtil.postURLPrimarySchool("PrimarySchool_Step4_BookClass",
				params, book);

	}

	private void dismissprogress() {
		try {
			mProgressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * 是否选择另外课程
	 */
	public void showContinueChooseOr() {
		try{
			// Both buttons only close the dialog; choosing to pick later also shows a toast saying
			// the VIP home page was updated.
			new AlertDialog.Builder(this).setTitle("恭喜选课成功")
					.setMessage("还可以继续选其他的课程~")
					.setNegativeButton("继续选", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).setPositiveButton("稍后再选", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PreClassActivity.this.showToast("VIP首页更新了，可以返回去点击上课啦");
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			}).show();
		}catch (Exception e)
		{

		}

	}

	/**
	 * Non-cancelable dialog: ok sends the user to login through BaseP.toLogin, and cancel only
	 * closes it.
	 */
	public void LoginLoseDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage(com.syvotix.learnmaskone.R.string.errpwwhencourse);
		b.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BaseP.toLogin();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		b.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		b.setCancelable(false);
		b.show();
	}

	/**
	 * Shape of the teacher-info reply parsed in getTeacherInfo.
	 */
	private class ItemPreClassnew {
		public String TeacherName,TeacherInc,Score;
		public int Sex;
	}
}
