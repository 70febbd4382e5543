/*
 * Sends a crash report by email. On click it builds an ACTION_SEND intent to a fixed inbox, with
 * the report and device details as the body and the given subject, then opens a chooser and
 * deletes the stored stack trace.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import telrolix.ir.twoplayers.Avval;

public class CrashReportMailer implements DialogInterface.OnClickListener{
    public final Avval activity;
    public final String crashReport;
    public final String subject;

    /**
     * The mailingList argument is not stored.
     */
    public CrashReportMailer(Avval activity, String crashReport, String mailingList, String subject) {
        this.activity = activity;
        this.crashReport = crashReport;
        this.subject = subject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String androidOS = "manufacturer=" + android.os.Build.MANUFACTURER + ", model ";
        String ms= android.os.Build.MODEL+", SDK version "+Build.VERSION.SDK_INT;
        String email = "reports@studio.example";
        String version = ", version name:0.9.6.0";
        // Gives, for example, "manufacturer=M, model P, SDK version 30" followed by the fixed
        // version-name suffix.
        String info = androidOS + ms +  version;
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        String message = "Mail this to appdeveloper: \n" + crashReport + "\n" + info;
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email});
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // message/rfc822 limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(emailIntent, "Title:"));
        // The trace is deleted as soon as the chooser opens, not after a mail is sent, so it is
        // gone even if the user backs out.
        activity.deleteFile("stack.trace");
    }
}
