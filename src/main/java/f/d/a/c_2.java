package f.d.a;

import android.content.Context;

import app.glide.AppRequestManager;

import f.d.a.o.l_2;
import f.d.a.o.m_2;

/**
 * Factory that makes every request manager an AppRequestManager.
 */
public final class c_2 implements l_2.b {

  @Override
  public j_2 a(e_2 glide, f.d.a.o.h_2 lifecycle, m_2 requestManagerTreeNode, Context context) {
    return new AppRequestManager(glide, lifecycle, requestManagerTreeNode, context);
  }
}
