/*
 * Wraps a java.net.HttpCookie so it can pass through Java serialization, which HttpCookie itself
 * does not support. writeObject writes the wrapped cookie's fields one by one. readObject reads
 * them back in the same order into a new cookie. getCookie prefers that rebuilt cookie over the
 * original.
 */
package ru.pelraro.reco.api;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

class SerializableHttpCookie implements Serializable {
  private static final long serialVersionUID = 6374381323722046732L;

  /**
   * Both fields are transient, so default serialization skips them. After deserialization cookie
   * stays null and only clientCookie holds the data.
   */
  private final transient HttpCookie cookie;
  private transient HttpCookie clientCookie;

  public SerializableHttpCookie(HttpCookie cookie) {
    this.cookie = cookie;
  }

  public HttpCookie getCookie() {
    HttpCookie bestCookie = cookie;
    if (clientCookie != null) {
      bestCookie = clientCookie;
    }
    return bestCookie;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    // The order and primitive types written here must match readObject exactly: maxAge as a long,
    // version as an int, and then the secure and discard flags as booleans.
    out.writeObject(cookie.getName());
    out.writeObject(cookie.getValue());
    out.writeObject(cookie.getComment());
    out.writeObject(cookie.getCommentURL());
    out.writeObject(cookie.getDomain());
    out.writeLong(cookie.getMaxAge());
    out.writeObject(cookie.getPath());
    out.writeObject(cookie.getPortlist());
    out.writeInt(cookie.getVersion());
    out.writeBoolean(cookie.getSecure());
    out.writeBoolean(cookie.getDiscard());
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    String name = (String)in.readObject();
    String value = (String)in.readObject();
    // HttpCookie's constructor throws IllegalArgumentException for an invalid name, which aborts
    // deserialization.
    clientCookie = new HttpCookie(name, value);

    clientCookie.setComment((String)in.readObject());
    clientCookie.setCommentURL((String)in.readObject());
    clientCookie.setDomain((String)in.readObject());
    clientCookie.setMaxAge(in.readLong());
    clientCookie.setPath((String)in.readObject());
    clientCookie.setPortlist((String)in.readObject());
    clientCookie.setVersion(in.readInt());
    clientCookie.setSecure(in.readBoolean());
    clientCookie.setDiscard(in.readBoolean());
  }
}
