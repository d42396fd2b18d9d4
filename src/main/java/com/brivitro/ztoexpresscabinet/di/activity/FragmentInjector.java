/*
 * Declares one inject method per screen, each typed to that screen's class, so the type of the
 * argument decides which method applies. Screens call their method from their prepareBeforeLayout
 * hook through buildComponent(), as DebugOpenBoxFragment and DebugUnlineDataFragment do. Only the
 * parameter types matter to callers; parameter names play no part. Adding a screen means adding a
 * method here, and every implementing class must then define it or it will not compile.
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
import com.brivitro.ztoexpresscabinet.debug.view.DebugFragment;
import com.brivitro.ztoexpresscabinet.debug.view.DebugIndexFragment;
import com.brivitro.ztoexpresscabinet.debug.view.DebugListFragment;
import com.brivitro.ztoexpresscabinet.debug.view.DebugOpenBoxFragment;
import com.brivitro.ztoexpresscabinet.debug.view.DebugUnlineDataFragment;

public interface FragmentInjector {
    /**
     * Method names mostly mirror the parameter class without its Fragment suffix, but not in every
     * case, so check the parameter type before calling.
     */
    void injectBillCode(BillCodeFragment billCodeFragment);

    void injectNetWorkTest(NetWorkTestFragment netWorkTestFragment);

    void injectExpresserMain(ExpresserMainFragment expresserMainFragment);

    void injectReceiveList(ReceiveListFragment receiveListFragment);

    void injectLogin(LoginFragment loginFragment);

    void injectChooseCabinet(ChooseCabinetFragment chooseCabinetFragment);

    void injectReceive(ReceiveFragment receiveFragment);

    void injectReturnExpress(ReturnExpressFragment returnExpressFragment);

    void injectGetOK(GetOKFragment okFragment);

    void injectDeliveryEnd(DeliveryEndFragment endFragment);

    void injectForgot(ForgotFragment forgotFragment);

    void injectUserGetOK(UserGetOKFragment userGetOKFragment);

    void injectUserGetPay(UserGetPayFragment userGetPayFragment);

    void injectUserMore(UserMoreFragment userMoreFragment);

    void injectUserExpress(UserExpressFragment userExpressFragment);

    void injectUserReject(UserRejectFragment userRejectFragment);

    /**
     * This method and injectTestActivity are the two entries that take activities rather than
     * fragments. Their callers are activity code, not a fragment's prepareBeforeLayout.
     */
    void injectMainActivity(MainActivity mainActivity);

    void injectMainFragment(MainFragment mainFragment);

    /**
     * injectBusinessFragment takes a DeliveryFlowFragment. Because the name does not match the
     * class, search by type when tracing its callers.
     */
    void injectBusinessFragment(DeliveryFlowFragment deliveryFlowFragment);

    void injectGetExpress(GetExpressFragment getExpressFragment);

    void injectMailCode(MailCodeFragment mailCodeFragment);

    void injectMailInfo(MailInfoFragment mailInfoFragment);

    void injectMailPay(MailPayFragment mailPayFragment);

    void injectMailEnd(MailEndFragment mailEndFragment);

    void injectMail(MailFragment mailFragment);

    void injectTestActivity(TestActivity testActivity);

    /**
     * This takes a DebugIndexFragment even though the parameter is named debugFragment.
     * DebugFragment itself has its own method, injectDebug.
     */
    void injectDebugIndex(DebugIndexFragment debugFragment);

    void injectReceiveOK(ReceiveOKFragment receiveOKFragment);

    void injectReceivePrint(ReceivePrintFragment receivePrintFragment);

    void injectReject(RejectFragment rejectFragment);

    void injectReceiveOpenBox(ReceiveOpenBoxFragment receiveOpenBoxFragment);

    void injectDebug(DebugFragment debugFragment);

    void injectDebugList(DebugListFragment debugListFragment);

    /**
     * Called from DebugOpenBoxFragment.prepareBeforeLayout via buildComponent(). Renaming it means
     * updating that call and the implementing class together.
     */
    void injectDebugOpenBox(DebugOpenBoxFragment debugOpenBoxFragment);

    /**
     * Its caller is DebugUnlineDataFragment.prepareBeforeLayout. The signature here must stay in
     * step with that call and with the implementing class.
     */
    void injectDebugUnlineData(DebugUnlineDataFragment debugUnlineDataFragment);

}
