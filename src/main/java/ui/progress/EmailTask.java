package ui.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import o.b.h;
import o.b.p_2;
import o.b.w;
import o.b.y.e;
import o.b.y.i;
import o.b.y.m_2;

/**
 * Sends one plain-text mail over SMTP in the background, then shows a toast on the UI thread.
 */
public class EmailTask extends AsyncTask {
  public String  recipient;
  public String  subject;
  public String  body;

  public String succ;

  public Context context;
  public p_2 mailSession;

  @Override
  public Object doInBackground(Object[] voids) {
    Properties properties = new Properties();
    // Setup mail server
    properties.put("mail.smtp.host", "smtp.gmail.com");
    // The SSL socket factory on port 465 makes the connection encrypted from the start.
    properties.put("mail.smtp.socketFactory.port", "465");
    properties.put("mail.smtp.socketFactory.class",
            "javax.net.ssl.SSLSocketFactory");
    properties.put("mail.smtp.auth", "true");
    properties.put("mail.smtp.port", "465");

    //get Session
    mailSession = p_2.b(properties,
            new o.b.c() {
            });

    try {
      i message = new i(mailSession);
      String email = "mailer@app.example";
      String from = m_2.h(6, new e(email).toString());
      message.e_3.f("From", from);
      message.g(h.a.e, new e(recipient));
      String subject = this.subject;
      if (subject == null) {
        message.e_3.e("Subject");
      } else {
        // Only a non-null subject is encoded. An encoding failure is rethrown as o.b.i so the
        // outer catch handles it.
        try {
          String encodedSubject = m_2.h(9, m_2.g(subject, null, null, false));
          message.e_3.f("Subject", encodedSubject);
        } catch (UnsupportedEncodingException exception) {
          throw new o.b.i("Encoding error", exception);
        }
      }
      // Sets the message body as plain text
      o.b.y.h.l(message, body, null, "plain");
      w.D(message);
    } catch (o.b.i  exception) {
      exception.printStackTrace();
    }
    return null;
  }

  public EmailTask(Context context, String recipient, String subject, String body){
    this.context = context;
    this.recipient = recipient;
    this.subject = subject;
    this.body = body;
  }
  /**
   * The success text is optional. onPostExecute falls back to "Mail sent" when it is null.
   */
  public EmailTask(Context context, String recipient, String subject, String body,String success){
    this.context = context;
    this.recipient = recipient;
    this.subject = subject;
    this.body = body;
    succ = success;
  }

  @Override
  public void onPostExecute(Object o) {
    super.onPostExecute(o);
    if (succ == null)succ = "Mail sent";
    Toast.makeText(context,succ,Toast.LENGTH_LONG).show();
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
  }
}
