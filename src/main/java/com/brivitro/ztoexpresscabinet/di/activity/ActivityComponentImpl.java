/*
 * Puts a presenter into each of the app's activities and fragments. Each public inject method
 * forwards the screen to a private inject...Members helper, which builds a presenter and stores it
 * on the screen through ActivityPresenterInjector or FragmentPresenterInjector. Presenters come
 * from a factory call or a constructor, and most are then given a service by the
 * ComponentProvider: getAppComponent() for most of them, getDataComponent() for the mail code,
 * mail pay and mail end presenters. The provider is the only state; it is set once through the
 * Builder, whose componentService must be called before build. Nothing is cached, so every
 * injection calls its factory or constructor again, and a null service makes that injection fail
 * rather than build().
 */
package com.brivitro.ztoexpresscabinet.di.activity;

import com.brivitro.ztoexpresscabinet.business.view.DeliveryFlowFragment;
import com.brivitro.ztoexpresscabinet.business.view.ForgotFragment;
import com.brivitro.ztoexpresscabinet.business.view.GetExpressFragment;
import com.brivitro.ztoexpresscabinet.business.view.LoginFragment;
import com.brivitro.ztoexpresscabinet.business.view.MainActivity;
import com.brivitro.ztoexpresscabinet.business.view.MainFragment;
import com.brivitro.ztoexpresscabinet.business.view.NetWorkTestFragment;
import com.brivitro.ztoexpresscabinet.business.view.TestActivity;
import com.brivitro.ztoexpresscabinet.business.view.UserExpressFragment;
import com.brivitro.ztoexpresscabinet.business.view.UserGetOKFragment;
import com.brivitro.ztoexpresscabinet.business.view.UserGetPayFragment;
import com.brivitro.ztoexpresscabinet.business.view.UserMoreFragment;
import com.brivitro.ztoexpresscabinet.business.view.UserRejectFragment;
import com.brivitro.ztoexpresscabinet.business.view.base.ActivityPresenterInjector;
import com.brivitro.ztoexpresscabinet.business.view.base.FragmentPresenterInjector;
import com.brivitro.ztoexpresscabinet.business.view.delivery.BillCodeFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.ChooseCabinetFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.DeliveryEndFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.ExpresserMainFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.GetOKFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.RejectFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.ReturnExpressFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.receive.ReceiveFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.receive.ReceiveListFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.receive.ReceiveOKFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.receive.ReceiveOpenBoxFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.receive.ReceivePrintFragment;
import com.brivitro.ztoexpresscabinet.business.view.mail.MailCodeFragment;
import com.brivitro.ztoexpresscabinet.business.view.mail.MailEndFragment;
import com.brivitro.ztoexpresscabinet.business.view.mail.MailFragment;
import com.brivitro.ztoexpresscabinet.business.view.mail.MailInfoFragment;
import com.brivitro.ztoexpresscabinet.business.view.mail.MailPayFragment;
import com.brivitro.ztoexpresscabinet.d.presenter.CabinetPresenter;
import com.brivitro.ztoexpresscabinet.d.presenter.ErrorPresenter;
import com.brivitro.ztoexpresscabinet.d.presenter.OperateAfterInjector;
import com.brivitro.ztoexpresscabinet.d.presenter.OperateAfterPresenter;
import com.brivitro.ztoexpresscabinet.d.presenter.OperateAfterPresenterFactory;
import com.brivitro.ztoexpresscabinet.d.presenter.StationPresenter;
import com.brivitro.ztoexpresscabinet.debug.view.DebugFragment;
import com.brivitro.ztoexpresscabinet.debug.view.DebugIndexFragment;
import com.brivitro.ztoexpresscabinet.debug.view.DebugListFragment;
import com.brivitro.ztoexpresscabinet.debug.view.DebugOpenBoxFragment;
import com.brivitro.ztoexpresscabinet.debug.view.DebugUnlineDataFragment;
import com.brivitro.ztoexpresscabinet.di.module.EmptyModule;
import com.brivitro.ztoexpresscabinet.presenter.BoxPresenter;
import com.brivitro.ztoexpresscabinet.presenter.BoxPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.BoxPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.CabinetInfoPresenter;
import com.brivitro.ztoexpresscabinet.presenter.CabinetInfoPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.CabinetPresenter2;
import com.brivitro.ztoexpresscabinet.presenter.CabinetPresenter3;
import com.brivitro.ztoexpresscabinet.presenter.CabinetPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.CabinetPresenterFactory2;
import com.brivitro.ztoexpresscabinet.presenter.CabinetPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.DeviceCabinetPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.EmptyPresenter3;
import com.brivitro.ztoexpresscabinet.presenter.EmptyPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.EmptyPresenterFactory2;
import com.brivitro.ztoexpresscabinet.presenter.InboundPresenter;
import com.brivitro.ztoexpresscabinet.presenter.InboundPresenter2;
import com.brivitro.ztoexpresscabinet.presenter.InboundPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.InboundPresenterFactory2;
import com.brivitro.ztoexpresscabinet.presenter.InboundPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.InboundServiceInjector;
import com.brivitro.ztoexpresscabinet.presenter.LoginPresenter;
import com.brivitro.ztoexpresscabinet.presenter.LoginPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.MailPresenter;
import com.brivitro.ztoexpresscabinet.presenter.MailPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.MailServiceInjector;
import com.brivitro.ztoexpresscabinet.presenter.MainServiceInjector;
import com.brivitro.ztoexpresscabinet.presenter.ModelServiceInjector;
import com.brivitro.ztoexpresscabinet.presenter.OperatePresenter;
import com.brivitro.ztoexpresscabinet.presenter.OperatePresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.OperatePresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.ParcelPresenter;
import com.brivitro.ztoexpresscabinet.presenter.ParcelPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.ParcelPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.ParcelStorePresenter;
import com.brivitro.ztoexpresscabinet.presenter.ParcelStorePresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.ParcelStorePresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.PayLinkPresenter;
import com.brivitro.ztoexpresscabinet.presenter.PayLinkPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.PayLinkPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.PayStatusPresenter;
import com.brivitro.ztoexpresscabinet.presenter.PayStatusPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.PickupPresenter;
import com.brivitro.ztoexpresscabinet.presenter.PickupPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.PickupPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.PresenterBinder;
import com.brivitro.ztoexpresscabinet.presenter.PresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.PresenterFactory2;
import com.brivitro.ztoexpresscabinet.presenter.PresenterStubFactory;
import com.brivitro.ztoexpresscabinet.presenter.QrLoginPresenter;
import com.brivitro.ztoexpresscabinet.presenter.QrLoginPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.QrLoginPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.ReceiveListPresenter;
import com.brivitro.ztoexpresscabinet.presenter.RejectPresenter;
import com.brivitro.ztoexpresscabinet.presenter.RejectPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.RejectServiceInjector;
import com.brivitro.ztoexpresscabinet.presenter.RejectSignPresenter;
import com.brivitro.ztoexpresscabinet.presenter.RejectSignPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.RetryRejectPresenter;
import com.brivitro.ztoexpresscabinet.presenter.ScanPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.ScanPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.ServiceInjector;
import com.brivitro.ztoexpresscabinet.presenter.ServiceInjector2;
import com.brivitro.ztoexpresscabinet.presenter.ShellPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.TakeOutPresenter;
import com.brivitro.ztoexpresscabinet.presenter.TakeOutPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.TakeOutPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.WechatOrderPresenter;
import com.brivitro.ztoexpresscabinet.presenter.WechatOrderPresenterFactory;
import com.brivitro.ztoexpresscabinet.presenter.WechatOrderPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.DepositPresenterInjector;
import com.brivitro.ztoexpresscabinet.presenter.ModelFactory;
import dagger.internal.Preconditions;

/**
 * Implements FragmentInjector, the type that Builder.build() returns, so callers reach this class
 * only through the inject methods declared there; every other member is private.
 */
public final class ActivityComponentImpl implements FragmentInjector {
  /**
   * Supplies the services handed to presenters. It is assigned once in initialize and read again
   * on every injection that needs a service. It is never null after construction, because build()
   * refuses a builder without it.
   */
  private ComponentProvider appComponent;

  /**
   * Private, so the only way to get an instance is Builder.build(), which has already confirmed
   * that appComponent is set.
   */
  private ActivityComponentImpl(Builder builder) {

    initialize(builder);
  }

  /**
   * Usage: builder().componentService(provider).build(). Calling emptyModule as well is allowed
   * but changes nothing in the result.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every get...Presenter method below works in two steps: the factory creates the presenter, then
   * the matching inject...Members method adds its service and returns that same instance. No field
   * keeps the result, so each call returns whatever the factory hands out that time.
   */
  private CabinetPresenter3 getCabinetPresenter3() {
    return injectCabinetPresenter3Members(CabinetPresenterFactory2.create());
  }

  /**
   * Returns a LoginPresenter, which injectLoginMembers gives to LoginFragment. Its service is
   * attached through MainServiceInjector.injectMainService.
   */
  private LoginPresenter getUserExpressPresenter() {
    return injectLoginPresenterMembers(LoginPresenterFactory.createPresenter());
  }

  /**
   * Used only for UserExpressFragment. The instance comes from PresenterFactory2, and its service
   * is attached through DepositPresenterInjector.
   */
  private CabinetPresenter2 getCabinetPresenter2() {
    return injectCabinetPresenter2Members(PresenterFactory2.create());
  }

  /**
   * Used only for ExpresserMainFragment. Its service is attached through
   * PresenterBinder.injectService.
   */
  private CabinetInfoPresenter getCabinetInfoPresenter() {
    return injectCabinetInfoPresenterMembers(CabinetInfoPresenterFactory.create());
  }

  /**
   * Returns an InboundPresenter, used only by BillCodeFragment. Do not confuse it with
   * getInboundPresenter2, which uses a different factory and injector and serves
   * ReceiveOpenBoxFragment.
   */
  private InboundPresenter getBillCodePresenter() {
    return injectInboundPresenterMembers(InboundPresenterFactory.create());
  }

  /**
   * Used only for ReturnExpressFragment. Its service is attached through
   * ParcelPresenterInjector.inject.
   */
  private ParcelPresenter getParcelPresenter() {
    return injectParcelPresenterMembers(ParcelPresenterFactory.create());
  }

  /**
   * Used only for UserMoreFragment. Its service is attached through
   * TakeOutPresenterInjector.injectMainService.
   */
  private TakeOutPresenter getTakeOutPresenter() {
    return injectTakeOutPresenterMembers(TakeOutPresenterFactory.create());
  }

  /**
   * Used only for UserGetOKFragment. Its service is attached through OperatePresenterInjector.
   */
  private OperatePresenter getOperatePresenter() {
    return injectOperatePresenterMembers(OperatePresenterFactory.create());
  }

  /**
   * Used only for ForgotFragment. Its service is attached through PickupPresenterInjector.
   */
  private PickupPresenter getPickupPresenter() {
    return injectPickupPresenterMembers(PickupPresenterFactory.create());
  }

  /**
   * Used only for UserRejectFragment. Its service is attached through ServiceInjector, not
   * ServiceInjector2, which belongs to the pay status presenter.
   */
  private RejectSignPresenter getRejectSignPresenter() {
    return injectRejectSignPresenterMembers(RejectSignPresenterFactory.create());
  }

  /**
   * Used only for MailCodeFragment. This is one of the three presenters that receive
   * getDataComponent() rather than getAppComponent().
   */
  private WechatOrderPresenter getWechatOrderPresenter() {
    return injectWechatOrderPresenterMembers(WechatOrderPresenterFactory.create());
  }

  /**
   * Used only for MailPayFragment. It also takes its service from getDataComponent().
   */
  private PayLinkPresenter getPayLinkPresenter() {
    return injectPayLinkPresenterMembers(PayLinkPresenterFactory.create());
  }

  /**
   * Used only for MailEndFragment. It also takes its service from getDataComponent(), through
   * MailServiceInjector.
   */
  private MailPresenter getMailPresenter() {
    return injectMailPresenterMembers(MailPresenterFactory.create());
  }

  /**
   * Used only for DeliveryEndFragment. Its service is attached through
   * ParcelStorePresenterInjector.inject.
   */
  private ParcelStorePresenter getParcelStorePresenter() {
    return injectParcelStorePresenterMembers(ParcelStorePresenterFactory.create());
  }

  /**
   * Used only for MainFragment. Its service is attached through BoxPresenterInjector.inject.
   */
  private BoxPresenter getBoxPresenter() {
    return injectBoxPresenterMembers(BoxPresenterFactory.create());
  }

  /**
   * Feeds ReceiveListFragment. The instance comes from ModelFactory and gets
   * its service through ModelServiceInjector.
   */
  private ReceiveListPresenter getReceiveListPresenter() {
    return injectReceiveListPresenterMembers(ModelFactory.createModel());
  }

  /**
   * Used only for ReceiveOpenBoxFragment. Its service is attached through
   * InboundPresenterInjector.injectMainService.
   */
  private InboundPresenter2 getInboundPresenter2() {
    return injectInboundPresenter2Members(InboundPresenterFactory2.create());
  }

  /**
   * Called by two helpers, one for ReceivePrintFragment and one for ReceiveOKFragment. Each call
   * runs RejectPresenterFactory.create() again, so the two screens share one presenter only if
   * that factory returns the same object.
   */
  private RejectPresenter getRejectPresenter() {
    return injectRejectPresenterMembers(RejectPresenterFactory.create());
  }

  /**
   * Used only for RejectFragment. The instance comes from ScanPresenterFactory, and its service is
   * attached through ScanPresenterInjector.
   */
  private RetryRejectPresenter getRetryRejectPresenter() {
    return injectRetryRejectPresenterMembers(ScanPresenterFactory.create());
  }

  /**
   * Used only for DebugUnlineDataFragment. It is the only presenter from the d.presenter package
   * that receives a service.
   */
  private OperateAfterPresenter getOperateAfterPresenter() {
    return injectOperateAfterPresenterMembers(OperateAfterPresenterFactory.create());
  }

  /**
   * Used only for NetWorkTestFragment. Its service is attached through QrLoginPresenterInjector.
   */
  private QrLoginPresenter getQrLoginPresenter() {
    return injectQrLoginPresenterMembers(QrLoginPresenterFactory.create());
  }

  /**
   * Used only for UserGetPayFragment. Its service is attached through
   * ServiceInjector2.injectMainService.
   */
  private PayStatusPresenter getPayStatusPresenter() {
    return injectPayStatusPresenterMembers(PayStatusPresenterFactory.create());
  }

  /**
   * Runs once, from the constructor. It takes only the provider from the builder; any module
   * passed to emptyModule was never stored, so nothing else carries over.
   */
  private void initialize(final Builder builder) {
    // Only the reference is kept. getAppComponent() and getDataComponent() are therefore called
    // again on each injection, and whatever the provider returns at that moment is what the
    // presenter gets.
    this.appComponent = builder.appComponent;

  }

  /**
   * Each public inject method below only forwards to its private ...Members helper and discards
   * the instance the helper returns; all the work happens in the helper.
   */
  @Override
  public void injectTestActivity(TestActivity testActivity) {
    injectTestActivityMembers(testActivity);
  }

  /**
   * MainActivity and TestActivity are the only targets that go through ActivityPresenterInjector;
   * every fragment goes through FragmentPresenterInjector.
   */
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    injectMainActivityMembers(mainActivity);
  }

  @Override
  public void injectGetExpress(GetExpressFragment getExpressFragment) {
    injectGetExpressMembers(getExpressFragment);
  }

  @Override
  public void injectLogin(LoginFragment loginFragment) {
    injectLoginMembers(loginFragment);
  }

  @Override
  public void injectUserExpress(UserExpressFragment userExpressFragment) {
    injectUserExpressMembers(userExpressFragment);
  }

  /**
   * Takes a DeliveryFlowFragment. Its presenter comes from the presenter-package
   * CabinetPresenterFactory and is given no service.
   */
  @Override
  public void injectBusinessFragment(DeliveryFlowFragment businessFragment) {
    injectBusinessFragmentMembers(businessFragment);
  }

  @Override
  public void injectExpresserMain(ExpresserMainFragment expresserMainFragment) {
    injectExpresserMainMembers(expresserMainFragment);
  }

  @Override
  public void injectChooseCabinet(ChooseCabinetFragment chooseCabinetFragment) {
    injectChooseCabinetMembers(chooseCabinetFragment);
  }

  @Override
  public void injectBillCode(BillCodeFragment billCodeFragment) {
    injectBillCodeMembers(billCodeFragment);
  }

  @Override
  public void injectReturnExpress(ReturnExpressFragment returnExpressFragment) {
    injectReturnExpressMembers(returnExpressFragment);
  }

  @Override
  public void injectGetOK(GetOKFragment getOKFragment) {
    injectGetOKMembers(getOKFragment);
  }

  @Override
  public void injectUserMore(UserMoreFragment userMoreFragment) {
    injectUserMoreMembers(userMoreFragment);
  }

  @Override
  public void injectUserGetOK(UserGetOKFragment userGetOKFragment) {
    injectUserGetOKMembers(userGetOKFragment);
  }

  @Override
  public void injectForgot(ForgotFragment forgotFragment) {
    injectForgotMembers(forgotFragment);
  }

  @Override
  public void injectUserReject(UserRejectFragment userRejectFragment) {
    injectUserRejectMembers(userRejectFragment);
  }

  @Override
  public void injectMail(MailFragment mailFragment) {
    injectMailMembers(mailFragment);
  }

  @Override
  public void injectMailCode(MailCodeFragment mailCodeFragment) {
    injectMailCodeMembers(mailCodeFragment);
  }

  @Override
  public void injectMailInfo(MailInfoFragment mailInfoFragment) {
    injectMailInfoMembers(mailInfoFragment);
  }

  @Override
  public void injectMailPay(MailPayFragment mailPayFragment) {
    injectMailPayMembers(mailPayFragment);
  }

  @Override
  public void injectMailEnd(MailEndFragment mailEndFragment) {
    injectMailEndMembers(mailEndFragment);
  }

  @Override
  public void injectDeliveryEnd(DeliveryEndFragment deliveryEndFragment) {
    injectDeliveryEndMembers(deliveryEndFragment);
  }

  @Override
  public void injectMainFragment(MainFragment mainFragment) {
    injectMainFragmentMembers(mainFragment);
  }

  @Override
  public void injectReceive(ReceiveFragment receiveFragment) {
    injectReceiveMembers(receiveFragment);
  }

  @Override
  public void injectReceiveList(ReceiveListFragment receiveListFragment) {
    injectReceiveListMembers(receiveListFragment);
  }

  @Override
  public void injectReceiveOpenBox(ReceiveOpenBoxFragment receiveOpenBoxFragment) {
    injectReceiveOpenBoxMembers(receiveOpenBoxFragment);
  }

  @Override
  public void injectReceivePrint(ReceivePrintFragment receivePrintFragment) {
    injectReceivePrintMembers(receivePrintFragment);
  }

  @Override
  public void injectReceiveOK(ReceiveOKFragment receiveOKFragment) {
    injectReceiveOKMembers(receiveOKFragment);
  }

  @Override
  public void injectReject(RejectFragment rejectFragment) {
    injectRejectMembers(rejectFragment);
  }

  @Override
  public void injectDebug(DebugFragment debugFragment) {
    injectDebugMembers(debugFragment);
  }

  @Override
  public void injectDebugList(DebugListFragment debugListFragment) {
    injectDebugListMembers(debugListFragment);
  }

  @Override
  public void injectDebugOpenBox(DebugOpenBoxFragment debugOpenBoxFragment) {
    injectDebugOpenBoxMembers(debugOpenBoxFragment);
  }

  @Override
  public void injectDebugIndex(DebugIndexFragment debugIndexFragment) {
    injectDebugIndexMembers(debugIndexFragment);
  }

  @Override
  public void injectDebugUnlineData(DebugUnlineDataFragment debugUnlineDataFragment) {
    injectDebugUnlineDataMembers(debugUnlineDataFragment);
  }

  @Override
  public void injectNetWorkTest(NetWorkTestFragment netWorkTestFragment) {
    injectNetWorkTestMembers(netWorkTestFragment);
  }

  @Override
  public void injectUserGetPay(UserGetPayFragment userGetPayFragment) {
    injectUserGetPayMembers(userGetPayFragment);
  }

  /**
   * TestActivity's presenter comes straight from EmptyPresenterFactory2 with no service. This
   * injection never touches appComponent, so it cannot fail on a null service.
   */
  private TestActivity injectTestActivityMembers(TestActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, EmptyPresenterFactory2.create());
    return instance;
  }

  private CabinetPresenter3 injectCabinetPresenter3Members(CabinetPresenter3 instance) {
    // If getAppComponent() returns null, checkNotNull throws a NullPointerException carrying this
    // message before injectService runs. The exception propagates out of injectMainActivity, and
    // MainActivity receives no presenter. Every other service injection in this class follows the
    // same pattern.
    CabinetPresenterInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MainActivity injectMainActivityMembers(MainActivity instance) {
    // CabinetPresenter3 is built and given its service first; only then is it attached to the
    // activity, so the activity never holds a presenter without a service.
    ActivityPresenterInjector.setPresenter(instance, getCabinetPresenter3());
    return instance;
  }

  private GetExpressFragment injectGetExpressMembers(GetExpressFragment instance) {
    // GetExpressFragment gets a presenter from PresenterStubFactory with no service, so its
    // injection cannot fail on the provider.
    FragmentPresenterInjector.setPresenter(instance, PresenterStubFactory.create());
    return instance;
  }

  private LoginPresenter injectLoginPresenterMembers(LoginPresenter instance) {
    MainServiceInjector.injectMainService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LoginFragment injectLoginMembers(LoginFragment instance) {
    // The order matters. getUserExpressPresenter finishes service injection before setPresenter
    // runs, so a null service aborts before the fragment is touched.
    FragmentPresenterInjector.setPresenter(instance, getUserExpressPresenter());
    return instance;
  }

  private CabinetPresenter2 injectCabinetPresenter2Members(CabinetPresenter2 instance) {
    DepositPresenterInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UserExpressFragment injectUserExpressMembers(UserExpressFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getCabinetPresenter2());
    return instance;
  }

  private DeliveryFlowFragment injectBusinessFragmentMembers(DeliveryFlowFragment instance) {
    // This is the CabinetPresenterFactory imported from the presenter package. The
    // DebugOpenBoxFragment helper uses a different class of the same simple name.
    FragmentPresenterInjector.setPresenter(instance, CabinetPresenterFactory.create());
    return instance;
  }

  private CabinetInfoPresenter injectCabinetInfoPresenterMembers(CabinetInfoPresenter instance) {
    PresenterBinder.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ExpresserMainFragment injectExpresserMainMembers(ExpresserMainFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getCabinetInfoPresenter());
    return instance;
  }

  private ChooseCabinetFragment injectChooseCabinetMembers(ChooseCabinetFragment instance) {
    // ChooseCabinetFragment's presenter comes from DeviceCabinetPresenterFactory and receives no
    // service.
    FragmentPresenterInjector.setPresenter(instance, DeviceCabinetPresenterFactory.create());
    return instance;
  }

  private InboundPresenter injectInboundPresenterMembers(InboundPresenter instance) {
    InboundServiceInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BillCodeFragment injectBillCodeMembers(BillCodeFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getBillCodePresenter());
    return instance;
  }

  private ParcelPresenter injectParcelPresenterMembers(ParcelPresenter instance) {
    ParcelPresenterInjector.inject(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ReturnExpressFragment injectReturnExpressMembers(ReturnExpressFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getParcelPresenter());
    return instance;
  }

  private GetOKFragment injectGetOKMembers(GetOKFragment instance) {
    // Built with its constructor each time, with no factory and no service.
    FragmentPresenterInjector.setPresenter(instance, new EmptyPresenter3());
    return instance;
  }

  private TakeOutPresenter injectTakeOutPresenterMembers(TakeOutPresenter instance) {
    TakeOutPresenterInjector.injectMainService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UserMoreFragment injectUserMoreMembers(UserMoreFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getTakeOutPresenter());
    return instance;
  }

  private OperatePresenter injectOperatePresenterMembers(OperatePresenter instance) {
    OperatePresenterInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UserGetOKFragment injectUserGetOKMembers(UserGetOKFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getOperatePresenter());
    return instance;
  }

  private PickupPresenter injectPickupPresenterMembers(PickupPresenter instance) {
    PickupPresenterInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ForgotFragment injectForgotMembers(ForgotFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getPickupPresenter());
    return instance;
  }

  private RejectSignPresenter injectRejectSignPresenterMembers(RejectSignPresenter instance) {
    ServiceInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UserRejectFragment injectUserRejectMembers(UserRejectFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getRejectSignPresenter());
    return instance;
  }

  private MailFragment injectMailMembers(MailFragment instance) {
    // MailFragment gets a presenter from ShellPresenterFactory with no service. The later mail
    // screens (code, pay, end) use data component services, while MailInfoFragment has none.
    FragmentPresenterInjector.setPresenter(instance, ShellPresenterFactory.create());
    return instance;
  }

  private WechatOrderPresenter injectWechatOrderPresenterMembers(WechatOrderPresenter instance) {
    // This injection reads getDataComponent() where most others read getAppComponent(). A null
    // result fails the same way, with the same message.
    WechatOrderPresenterInjector.injectMailService(instance, Preconditions.checkNotNull(appComponent.getDataComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MailCodeFragment injectMailCodeMembers(MailCodeFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getWechatOrderPresenter());
    return instance;
  }

  private MailInfoFragment injectMailInfoMembers(MailInfoFragment instance) {
    // MailInfoFragment's presenter comes from EmptyPresenterFactory, distinct from the
    // EmptyPresenterFactory2 used for TestActivity, and gets no service.
    FragmentPresenterInjector.setPresenter(instance, EmptyPresenterFactory.create());
    return instance;
  }

  private PayLinkPresenter injectPayLinkPresenterMembers(PayLinkPresenter instance) {
    // This is also fed from getDataComponent(), through PayLinkPresenterInjector.inject.
    PayLinkPresenterInjector.inject(instance, Preconditions.checkNotNull(appComponent.getDataComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MailPayFragment injectMailPayMembers(MailPayFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getPayLinkPresenter());
    return instance;
  }

  private MailPresenter injectMailPresenterMembers(MailPresenter instance) {
    // This is the third and last getDataComponent() consumer in this class.
    MailServiceInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getDataComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MailEndFragment injectMailEndMembers(MailEndFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getMailPresenter());
    return instance;
  }

  private ParcelStorePresenter injectParcelStorePresenterMembers(ParcelStorePresenter instance) {
    ParcelStorePresenterInjector.inject(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private DeliveryEndFragment injectDeliveryEndMembers(DeliveryEndFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getParcelStorePresenter());
    return instance;
  }

  private BoxPresenter injectBoxPresenterMembers(BoxPresenter instance) {
    BoxPresenterInjector.inject(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MainFragment injectMainFragmentMembers(MainFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getBoxPresenter());
    return instance;
  }

  private ReceiveFragment injectReceiveMembers(ReceiveFragment instance) {
    // ReceiveFragment's presenter comes from PresenterFactory.create() with no service. It is a
    // different factory from PresenterFactory2, which builds CabinetPresenter2.
    FragmentPresenterInjector.setPresenter(instance, PresenterFactory.create());
    return instance;
  }

  private ReceiveListPresenter injectReceiveListPresenterMembers(ReceiveListPresenter instance) {
    // The presenter built by ModelFactory gets its app component service here, before
    // injectReceiveListMembers attaches it.
    ModelServiceInjector.injectMainService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ReceiveListFragment injectReceiveListMembers(ReceiveListFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getReceiveListPresenter());
    return instance;
  }

  private InboundPresenter2 injectInboundPresenter2Members(InboundPresenter2 instance) {
    InboundPresenterInjector.injectMainService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ReceiveOpenBoxFragment injectReceiveOpenBoxMembers(ReceiveOpenBoxFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getInboundPresenter2());
    return instance;
  }

  private RejectPresenter injectRejectPresenterMembers(RejectPresenter instance) {
    RejectServiceInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ReceivePrintFragment injectReceivePrintMembers(ReceivePrintFragment instance) {
    // ReceivePrintFragment and the ReceiveOKFragment helper below both call getRejectPresenter.
    // Changing what that method returns affects both screens.
    FragmentPresenterInjector.setPresenter(instance, getRejectPresenter());
    return instance;
  }

  private ReceiveOKFragment injectReceiveOKMembers(ReceiveOKFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getRejectPresenter());
    return instance;
  }

  private RetryRejectPresenter injectRetryRejectPresenterMembers(RetryRejectPresenter instance) {
    ScanPresenterInjector.inject(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RejectFragment injectRejectMembers(RejectFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getRetryRejectPresenter());
    return instance;
  }

  private DebugFragment injectDebugMembers(DebugFragment instance) {
    // StationPresenter is from the d.presenter package. It is built with its constructor and gets
    // no service.
    FragmentPresenterInjector.setPresenter(instance, new StationPresenter());
    return instance;
  }

  private DebugListFragment injectDebugListMembers(DebugListFragment instance) {
    // ErrorPresenter is also from the d.presenter package and is built without a service.
    FragmentPresenterInjector.setPresenter(instance, new ErrorPresenter());
    return instance;
  }

  private DebugOpenBoxFragment injectDebugOpenBoxMembers(DebugOpenBoxFragment instance) {
    // Fully qualified because the simple name CabinetPresenterFactory in this file refers to the
    // imported presenter-package class. This call uses the d.presenter class of that name instead.
    FragmentPresenterInjector.setPresenter(instance, com.brivitro.ztoexpresscabinet.d.presenter.CabinetPresenterFactory.create());
    return instance;
  }

  private DebugIndexFragment injectDebugIndexMembers(DebugIndexFragment instance) {
    // Here the simple name CabinetPresenter refers to the imported d.presenter class, built
    // directly with no service.
    FragmentPresenterInjector.setPresenter(instance, new CabinetPresenter());
    return instance;
  }

  private OperateAfterPresenter injectOperateAfterPresenterMembers(OperateAfterPresenter instance) {
    // The service comes from getAppComponent() and is attached through
    // OperateAfterInjector.injectMainService.
    OperateAfterInjector.injectMainService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private DebugUnlineDataFragment injectDebugUnlineDataMembers(DebugUnlineDataFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getOperateAfterPresenter());
    return instance;
  }

  private QrLoginPresenter injectQrLoginPresenterMembers(QrLoginPresenter instance) {
    QrLoginPresenterInjector.injectService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private NetWorkTestFragment injectNetWorkTestMembers(NetWorkTestFragment instance) {
    // NetWorkTestFragment is given a QrLoginPresenter that already carries its service.
    FragmentPresenterInjector.setPresenter(instance, getQrLoginPresenter());
    return instance;
  }

  private PayStatusPresenter injectPayStatusPresenterMembers(PayStatusPresenter instance) {
    // The service is attached through ServiceInjector2, the second of two injector classes with
    // that base name in this file.
    ServiceInjector2.injectMainService(instance, Preconditions.checkNotNull(appComponent.getAppComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UserGetPayFragment injectUserGetPayMembers(UserGetPayFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, getPayStatusPresenter());
    return instance;
  }

  /**
   * Only appComponent is required. The emptyModule setter is optional and has no effect on the
   * built component.
   */
  public static final class Builder {
    /**
     * Stays null until componentService is called; build() checks it.
     */
    private ComponentProvider appComponent;

    /**
     * Private, so builders are created only through ActivityComponentImpl.builder().
     */
    private Builder() {
    }

    /**
     * @deprecated The module instance is not used by this component; it is only checked for null.
     */
    @Deprecated
    public Builder emptyModule(EmptyModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Passing null throws a NullPointerException at once, so the check in build() only catches a
     * builder on which this method was never called. Calling it twice keeps the later provider.
     */
    public Builder componentService(ComponentProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FragmentInjector build() {
      // Fails fast with an IllegalStateException naming the ComponentProvider class. Without this
      // check, a missing provider would surface as a NullPointerException at the first injection
      // that needs a service.
      if (appComponent == null) {
        throw new IllegalStateException(ComponentProvider.class.getCanonicalName() + " must be set");
      }
      // The builder is not reset. Calling build() again returns another component that shares the
      // same provider.
      return new ActivityComponentImpl(this);
    }
  }
}
