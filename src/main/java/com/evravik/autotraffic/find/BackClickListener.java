package com.evravik.autotraffic.find;

import android.view.View;

/**
 * Closes the search screen without stepping back through web history.
 */
class BackClickListener
  implements android.view.View.OnClickListener
{
  final SearchBaiduController controller;

  BackClickListener(SearchBaiduController paramSearchBaiduController)
  {
    this.controller = paramSearchBaiduController;
  }

  @Override
  public void onClick(View paramView)
  {
    this.controller.activity.finish();
  }
}
