/*
 * Broadcast receiver that posts one notification per broadcast. It picks a Korean or English title
 * from the device language and the intent's id extra, then posts under that id on a channel named
 * after the id. Tapping the notification opens the launcher activity.
 */
package com.zalnerex.dh.game.atap;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.e;

import java.util.Locale;

public class MyNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String s = Locale.getDefault().getLanguage();
        // A missing id extra counts as 1128; every other id gets the second message.
        int id = intent.getIntExtra("id",1128);
        String title="";
        if(s.equals("ko")){
            if(id==1128) title = "강화석이 가득 찼습니다.";
            else title = "던전 탐사를 완료했습니다.";
        }
        else{
            if(id==1128) title = ("Enchantment Stones are full.");
            else title = ("exploration finish.");
        }


        Intent intent1 = new Intent(context, AndroidLauncher.class);
        intent1.setAction(Intent.ACTION_MAIN);
        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
        // A receiver has no activity task, so starting an activity from here needs NEW_TASK.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android 12 and later require PendingIntents to declare mutability, which FLAG_IMMUTABLE
        // does here.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // The id serves as both channel id and notification id, so a later broadcast with the same
        // id replaces the notification already shown.
        String channelId = Integer.toString(id);
        CharSequence name;
        name = Integer.toString(id);
        // Notification channels exist only from API 26; older versions post without creating one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        // 알림(Notification) 기본 소리
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        e.d notificationBuilder = new e.d(context,channelId);
        notificationBuilder.b(R.mipmap.ic_launcher);
        notificationBuilder.a(title);
        notificationBuilder.a(true);
        notificationBuilder.a(defaultSoundUri);
        notificationBuilder.a(contentIntent);


        notificationBuilder.a(0);

        // 알람 실행
        notificationManager.notify(id, notificationBuilder.a());
    }
}
