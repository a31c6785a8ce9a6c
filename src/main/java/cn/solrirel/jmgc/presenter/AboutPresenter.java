/*
 * Presenter for AboutActivity that adds nothing to the inherited RxJmgcPresenter behavior.
 */
package cn.solrirel.jmgc.presenter;

import cn.solrirel.jmgc.AboutActivity;

public class AboutPresenter extends RxJmgcPresenter<AboutActivity> {

}
