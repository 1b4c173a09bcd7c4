// Stand-in for cn.yhq.dialog (core.IDialog): not served in the form the app calls (no registry has
// it). A dialog made by DialogBuilder.
package cn.yhq.dialog.core;

public interface IDialog {
    IDialog show();

    void dismiss();
}
