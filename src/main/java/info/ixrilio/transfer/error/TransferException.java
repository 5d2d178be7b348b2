/*
 * Unchecked exception that tags a failure with an ErrorKind, kept in a final field set by every
 * constructor, next to the optional message and cause that go up to RuntimeException.
 */
package info.ixrilio.transfer.error;

import info.ixrilio.transfer.model2.ErrorKind;

public class TransferException extends RuntimeException {
	private final ErrorKind errorKind;

	public TransferException(ErrorKind errorKind) {
		super();
		this.errorKind = errorKind;
	}

	public TransferException(ErrorKind errorKind, String detailMessage) {
		super(detailMessage);
		this.errorKind = errorKind;
	}

	public TransferException(ErrorKind errorKind, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.errorKind = errorKind;
	}
}
