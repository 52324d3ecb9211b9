/*
 * Reuses the program-creation screen to edit an existing program. initData reads programId,
 * albumId, the data source and the unpublish flag from the intent extras, then asks the presenter
 * for the edit-init data. The "my/programEditInit" response fills the inherited form fields and
 * stores isUser, which decides between the full edit view and a reduced one. uploadDraw later
 * builds an MiEditProgramRequest from those same fields. When "my/editProgram" succeeds, the
 * screen calls backToUnPublish if it was opened with the unpublish flag, and otherwise goes back.
 */
package com.fx.feixiangbooks.ui.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bean.mine.MiEditProgramRequest;
import com.fx.feixiangbooks.bean.record.ReCategory;
import com.fx.feixiangbooks.bean.record.ReCreateProgramBody;
import com.fx.feixiangbooks.biz.mine.MiEditProgramPresenter;
import com.fx.feixiangbooks.ui.record.ReCreateProgramAty;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.util.List;

/**
 * 编辑节目
 *
 */
public class MiEditProgramAty extends ReCreateProgramAty {

	/**
	 * Kept with its concrete type so uploadDraw can call commitEditProgram without a cast.
	 */
	private MiEditProgramPresenter miEditProgramPresenter;
	/**
	 * Album id from the intent extras, sent by uploadDraw only when the inherited albumId is null.
	 */
	private String new_albumId = "";
	/**
	 * Empty until the init response arrives, and uploadDraw sends nothing while it is empty.
	 */
	private String isUser = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("编辑节目");
		iconRight.setOnClickListener(this);

		miEditProgramPresenter = new MiEditProgramPresenter();
		// Also assigned to the inherited presenter field, so both fields refer to the same edit
		// presenter.
		presenter = miEditProgramPresenter;
		miEditProgramPresenter.attachView(this);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		programId = bundle.getString("programId");
		new_albumId = bundle.getString("albumId");
		// The "data" extra must be present, because dataFrom.equals below throws if it is missing.
		dataFrom = bundle.getString("data");
		fromUnPublish = bundle.getBoolean("unpublish", false);
		//如果是从服务器，bookId=programId
		if (dataFrom.equals("server")) {
			bookId = programId;
		}else {
			// For any source other than "server", bookId is cleared.
			bookId = null;
		}

		presenter = new MiEditProgramPresenter();
		presenter.attachView(this);
		((MiEditProgramPresenter) presenter).fetchEditInit(programId);
	}

	@Override
	public void onSuccess(Object response, String apiPath) {
		// Both server calls report back here and are told apart by apiPath.
		if (apiPath.equals("my/programEditInit")) {
			ReCreateProgramBody cpbody = (ReCreateProgramBody) response;
			// A null body leaves the form unfilled.
			if (GeneralUtils.isNull(cpbody)) {
				return;
			}
			// Stored as text and parsed back to an int in uploadDraw.
			isUser = cpbody.getIsUser() + "";
			list.addAll(cpbody.getLabel());
			// myAgeid holds the id that is sent in the request, while ageId holds the age name
			// shown in etAgeEdit.
			myAgeid = cpbody.getProgramLabel().getAgeId();
			ageId = cpbody.getProgramLabel().getAgeName();
			etAgeEdit.setText(ageId);
			List<ReCategory> cclist = cpbody.getProgramLabel().getCategory();
			boolean isEdit = false;
			// Only the first category is used, so an empty category list throws here.
			originalCategory = cclist.get(0).getCategoryId();
			originalCategoryStr = cpbody.getProgramLabel().getCategory().get(0).getCategoryName();
			yuanchuangfenleiEdit.setText(originalCategoryStr);

			// customTag keeps the first tag's id, and the loop collects every tag name into
			// zzclist for initLayout.
			customTag = cpbody.getProgramLabel().getTag().get(0).getTagId();
			for (int i = 0; i < cpbody.getProgramLabel().getTag().size(); i++) {
				customTagStr = cpbody.getProgramLabel().getTag().get(i).getTagName();
				zzclist.add(customTagStr);
			}
			initLayout(zzclist);
			setCurrentEntity();

			// Age buttons are numbered from 1, so a label matching selectedAgetId at index 0
			// selects button 1.
			for (int i = 0; i < cpbody.getLabel().size(); i++) {
				if (cpbody.getLabel().get(i).getAgeId().equals(selectedAgetId)) {
					setAgeButtonStatus(i + 1);
					break;
				}
			}

			// When isUser is "1" the full editor is refreshed and the texts stay editable. Any
			// other value hides the age, category and tag controls and locks the texts.
			if (cpbody.getIsUser().equals("1")) {//节目编辑
				refreshView();
				isEdit = true;
			} else {//不显示年龄段
				newGoneVisible();
			}
			setTExtViewNoEdit(cpbody.getProgramName(), cpbody.getAlbumName(), isEdit);
		} else if (apiPath.equals("my/editProgram")) {
			showToast("节目修改成功");

			if (true == fromUnPublish) {
				backToUnPublish();
			} else {
				onBackPressed();
			}
		}
	}

	@Override
	protected void newGoneVisible() {
		jiemuLayout.setVisibility(View.VISIBLE);
		zhuanjiLayout.setVisibility(View.VISIBLE);
		linearAge.setVisibility(View.GONE);
		linearCategory.setVisibility(View.GONE);
		linearLabel.setVisibility(View.GONE);
		addLayout.setVisibility(View.GONE);
		mTagLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void uploadDraw() {
		MiEditProgramRequest request = new MiEditProgramRequest();
		request.setProgramId(programId);
		request.setProgramName(etProgramTitle.getText().toString());

		// An album chosen on this screen takes precedence over the one passed in the intent.
		if (albumId == null) {
			request.setAlbumId(new_albumId);
		}else {
			request.setAlbumId(albumId);
		}

		// Nothing is sent while isUser is still "" from before the init response.
		if (isUser.isEmpty()) {
			return;
		}
		// Throws NumberFormatException if the server sent a non-numeric isUser.
		request.setIsUser(Integer.parseInt(isUser));

		int isNotUse;
		// isNotUse is the inverse of ifPublish: saving without publishing sends 1, and publishing
		// sends 0.
		if (ifPublish == false) {
			isNotUse = 1;
		}else {
			isNotUse = 0;
		}
		request.setIsNotUse(isNotUse);

		request.setAgeId(myAgeid);
		request.setTagId(getTagStr());
		// The category always comes from the init response, because this screen hides category
		// selection for non-user programs.
		request.setCategoryId(originalCategory);
		miEditProgramPresenter.commitEditProgram(request);
		Log.e("", "");
	}
}
