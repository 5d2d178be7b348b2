/*
 * Function that casts each input to Connector and returns whatever FileSender.connectionOf yields
 * for the owner captured by create. Each create call returns a new instance.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Connector;

import io.reactivex.functions.Function;

final class ConnectionMapper implements Function {
  private final FileSender owner;
  private ConnectionMapper(FileSender owner) {
    this.owner = owner;
  }
  public static Function create(FileSender owner) {
    return new ConnectionMapper(owner);
  }
  @Override
  public Object apply(Object input) {
    return FileSender.connectionOf(owner, (Connector)input);
  }

}
