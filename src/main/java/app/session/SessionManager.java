package app.session;

import java.util.Objects;

/**
 * Contract for an object that reports whether a session is active, accepts session details to
 * dispatch, and states which sender type it is.
 */
public interface SessionManager {

  /**
   * Is session active.
   *
   * @return true, if is actually active else false.
   */
  boolean isSessionActive();

  /**
   * Dispatch the session.
   *
   * @param sessionDetails The session details
   */
  void dispatchSession(SessionDetails sessionDetails);

  /**
   * Returns the type of sender.
   */
  SenderType getSenderType();

  /**
   * The type of sender.
   */
  enum SenderType {

    CRASHLYTICS,

    PERFORMANCE,

    MATT_SAYS_HI
  }

  /**
   * The details of a session.
   */
  final class SessionDetails {

    /**
     * The id of the session.
     */
    final public String sessionId;

    /**
     * Creates the instance of {@link SessionDetails}.
     *
     * @param sessionId The session id
     */
    public SessionDetails(String sessionId) {
      this.sessionId = sessionId;
    }

    /**
     * Two instances are equal exactly when their session ids are equal; Objects.equals lets two
     * null ids match.
     */
    @Override public final boolean equals(Object other) {
      if (this == other) {
        return true;
      }

      if (!(other instanceof SessionDetails)) {
        return false;
      }

      SessionDetails that = (SessionDetails) other;

      if (!Objects.equals(this.sessionId, that.sessionId)) {
        return false;
      }

      return true;
    }

    /**
     * Derived from the session id alone, the only field equals compares, so equal instances hash
     * alike.
     */
    @Override public final int hashCode() {
      return Objects.hashCode(this.sessionId);
    }

    @Override public final String toString() {
      return "SessionDetails(sessionId=" + this.sessionId + ")";
    }
  }
}
