package ui.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.MessagingException;
import javax.mail.Authenticator;

/**
 * Sends one plain-text mail over SMTP in the background, then shows a toast on the UI thread.
 */
public class EmailTask extends AsyncTask {
  public String  recipient;
  public String  subject;
  public String  body;

  public String succ;

  public Context context;
  public Session mailSession;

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
    mailSession = Session.getInstance(properties,
            new Authenticator() {
            });

    try {
      MimeMessage message = new MimeMessage(mailSession);
      String email = "mailer@app.example";
      message.setFrom(new InternetAddress(email));
      message.setRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
      String subject = this.subject;
      message.setSubject(subject);
      // Sets the message body as plain text
      message.setText(body);
      Transport.send(message);
    } catch (MessagingException  exception) {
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
