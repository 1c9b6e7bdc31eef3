/*
 * Empties the search input, then calls the controller's startVoiceInput, so dictated text is
 * appended to an empty field.
 */
package com.evravik.autotraffic.find;

import android.view.View;

class ClearClickListener
  implements android.view.View.OnClickListener
{
  final SearchBaiduController controller;

  ClearClickListener(SearchBaiduController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onClick(View v)
  {
    this.controller.activity.searchInput.setText(null);
    this.controller.startVoiceInput();
  }
}
