/*
 * Presenter on the raw BasePresenter type, with only a package-private constructor.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public class EmptyPresenter2 extends BasePresenter {

    EmptyPresenter2(){

    }
}
