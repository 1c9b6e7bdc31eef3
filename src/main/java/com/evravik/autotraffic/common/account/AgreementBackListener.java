/*
 * Finishes UserAgreementActivity through FinishListener and leaves no agreement mark behind.
 */
package com.evravik.autotraffic.common.account;

/**
 * The back button closes the agreement without accepting it.
 */
class AgreementBackListener extends FinishListener
{
	AgreementBackListener(UserAgreementActivity activity)
	{
		super(activity);
	}
}
