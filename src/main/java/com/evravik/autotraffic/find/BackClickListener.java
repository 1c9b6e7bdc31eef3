/*
 * Finishes the controller's activity when the view this listener is attached to is clicked.
 */
package com.evravik.autotraffic.find;

import android.view.View;

class BackClickListener
  implements android.view.View.OnClickListener
{
  final SearchBaiduController controller;

  BackClickListener(SearchBaiduController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onClick(View v)
  {
    this.controller.activity.finish();
  }
}
