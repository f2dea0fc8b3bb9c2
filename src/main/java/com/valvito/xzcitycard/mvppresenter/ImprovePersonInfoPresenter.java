/*
 * Drives the screen where a user completes personal details: it loads administrative areas, then
 * the streets of a chosen area, uploads both sides of an ID card and requests a verification code,
 * passing each result to the attached view. Every request first shows the loading dialog, and
 * every outcome path (server success, server-reported failure, thrown error) closes it, so any new
 * branch must close it too or the dialog stays up. All calls go through the one NetworkDateSource
 * taken in the constructor. Only obtainCode hands its Subscription to addSubscription.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.resbean.Areas;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.Street;
import com.valvito.xzcitycard.mvpview.ImprovePersonInfoMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Describe:完善个人信息的逻辑控制
 */
public class ImprovePersonInfoPresenter extends BasePresenter<ImprovePersonInfoMvpView> {

	/**
	 * Singleton taken from NetworkDateSource.getInstance(); the factory calls the no-argument
	 * constructor, so nothing is injected into this field.
	 */
	private NetworkDateSource mNetworkDateSource;

	@Inject
	public ImprovePersonInfoPresenter() {
		mNetworkDateSource = NetworkDateSource.getInstance();
	}

	/**
	 * 获取行政区域信息
	 */
	public void gainAreasDatas() {
		getMvpView().showLoadingDialog();
		// Only onOk reaches the view, with response.getReturnValue(); onFailure and the
		// ErrorAction just close the dialog, so the view gets no callback when loading fails.
		mNetworkDateSource.getAreas(new SubscribeResult<BaseRes<List<Areas>>>() {
			@Override
			protected void onOk(BaseRes<List<Areas>> response) {
				getMvpView().dismissLoadingDialog();
				getMvpView().onGainAreasDatas(response.getReturnValue());
			}

			@Override
			protected void onFailure(BaseRes<List<Areas>> response) {
				getMvpView().dismissLoadingDialog();
			}
		}, new ErrorAction(getMvpView()) {
			@Override
			public void onCall(Throwable throwable) {
				getMvpView().dismissLoadingDialog();
			}
		});
	}

	/**
	 * 下载镇街信息
	 * @param areasId 行政区ID
	 */
	public void gainStreetDatas(String areasId) {
		getMvpView().showLoadingDialog();
		// areasId is forwarded unchanged to getStreets; as with the areas request, a failure only
		// closes the dialog and never notifies the view.
		mNetworkDateSource.getStreets(areasId, new SubscribeResult<BaseRes<List<Street>>>() {
			@Override
			protected void onOk(BaseRes<List<Street>> response) {
				getMvpView().dismissLoadingDialog();
				getMvpView().onGainStreetDatas(response.getReturnValue());
			}

			@Override
			protected void onFailure(BaseRes<List<Street>> response) {
				getMvpView().dismissLoadingDialog();
			}
		}, new ErrorAction(getMvpView()) {
			@Override
			public void onCall(Throwable throwable) {
				getMvpView().dismissLoadingDialog();
			}
		});
	}

	/**
	 * 上传身份证正反面图片
	 * @param reverseFileDatas 反面
	 * @param noReverseFileDatas 正面
	 */
	public void uploadFile(final byte[] reverseFileDatas, final byte[] noReverseFileDatas) {
		getMvpView().showLoadingDialog();
		// The two uploads run in sequence: the reverseFileDatas upload must succeed before the
		// noReverseFileDatas upload starts. Its returned id is kept in reversePicId so that both
		// ids reach onGainUploadIdCardPic in one call.
		mNetworkDateSource.uploadFile(reverseFileDatas, new SubscribeResult<BaseRes<String>>() {
			@Override
			protected void onOk(BaseRes<String> response) {
				final String reversePicId = response.getReturnValue();
				// The dialog stays open across both uploads and is closed only when this inner
				// call ends or when either step fails; a failure at either step delivers no ids at
				// all.
				mNetworkDateSource.uploadFile(noReverseFileDatas, new SubscribeResult<BaseRes<String>>() {
					@Override
					protected void onOk(BaseRes<String> response) {
						getMvpView().dismissLoadingDialog();
						String noReversePicId = response.getReturnValue();
						getMvpView().onGainUploadIdCardPic(reversePicId, noReversePicId);
					}

					@Override
					protected void onFailure(BaseRes<String> response) {
						getMvpView().dismissLoadingDialog();
					}
				}, new ErrorAction(getMvpView()) {
					@Override
					public void onCall(Throwable throwable) {
						getMvpView().dismissLoadingDialog();
					}
				});
			}

			@Override
			protected void onFailure(BaseRes<String> response) {
				getMvpView().dismissLoadingDialog();
			}
		}, new ErrorAction(getMvpView()) {
			@Override
			public void onCall(Throwable throwable) {
				getMvpView().dismissLoadingDialog();
			}
		});
	}

	/**
	 * 获取验证码
	 * @param phone 手机号
	 */
    public void obtainCode(String phone) {
        getMvpView().showLoadingDialog();
        // The fixed code string is passed through unchanged as the second argument of
        // getVerificationCode.
        Subscription reObtainCodeSubscription = mNetworkDateSource.getVerificationCode(phone, "XZSMKKASC0007",
                new SubscribeResult<BaseBean>() {
                    @Override
                    protected void onOk(BaseBean response) {
						getMvpView().onReObtainCodeSuccess();
						getMvpView().dismissLoadingDialog();
                    }

					@Override
					protected void onFailure(BaseBean response) {
						// false marks a failure reported in the server response; the ErrorAction
						// below passes true for a thrown error, so the view can tell the two cases
						// apart.
						getMvpView().onReObtainCodeFailure(false);
						getMvpView().dismissLoadingDialog();
					}
                }, new ErrorAction(getMvpView()) {
                    @Override
                    public void onCall(Throwable throwable) {
						getMvpView().onReObtainCodeFailure(true);
						getMvpView().dismissLoadingDialog();
                    }
                });
        addSubscription(reObtainCodeSubscription);
    }


}
