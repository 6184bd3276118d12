/*
 * Runs a four-cycle playback schedule on one screen, where each cycle plays a looping sound on the
 * music stream for second_for_timer1 ms and then rests for second_for_timer2 ms. A toggle sets
 * both durations and calls run_in, which reads the radio selection to choose the volume and the
 * sound, starts playback and starts a MyCount_1 timer. When MyCount_1 finishes it stops the player
 * and starts a MyCount_2 rest timer. When that finishes it advances the shared cycle counter and
 * either starts the next MyCount_1 or, after cycle 4, calls run_in_complete to reset the screen.
 * The timers, the mute handler and the exit dialog all act on the shared fields mediaplayer01,
 * cycle and flag_mute.
 */
package john.john.john;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * Both timers are created and started from click handlers or from each other's callbacks, so their
 * callbacks run on the UI thread and can update the views directly.
 */
public class John1Activity extends Activity {
    private Button btn_vol_up, btn_vol_down, btn_exit, btn_reset,btn_see_mamual;
    private RadioGroup radiogroup01;
    private RadioButton btn_rb1,btn_rb2,btn_rb3,btn_rb4;
    private ToggleButton toggle_button_test,
            toggle_button_run,
            toggle_button_mute;
    private TextView text1,
            text2,
            text_vol_now,
            text_vol_max,
            text_cycle_1,
            text_cycle_2,
            text_cycle_3,
            text_cycle_4,
            text_rest_1,
            text_rest_2,
            text_rest_3,
            text_rest_4;
    public ProgressBar progress_bar_cycle_1,
            progress_bar_cycle_2,
            progress_bar_cycle_3,
            progress_bar_cycle_4,
            progress_bar_rest_1,
            progress_bar_rest_2,
            progress_bar_rest_3,
            progress_bar_rest_4;
    /**
     * Durations in milliseconds for the play phase and the rest phase. A toggle handler sets them
     * just before it calls run_in, and both timer classes read them again on every tick to compute
     * progress.
     */
    public long second_for_timer1,second_for_timer2;
    private AudioManager audioMa;
    /**
     * step holds the checked radio button's view id, or -1 when none is checked. volume_max is the
     * music stream's top index, which bounds vol_up.
     */
    private int volume_max,volume_now,step;
    /**
     * volume is the screen's own target level, and the volume buttons step from it rather than
     * from the live stream value. cycle runs from 1 to 4 during a run, and reaching 5 ends it.
     */
    private int volume,cycle=0;
    /**
     * flag_mute is flipped by the mute toggle and read by MyCount_2 to decide whether playback
     * resumes after a rest.
     */
    private boolean flag_mute =false,flag_start=false;
    private int progress_value=0;
    private AlertDialog alert_dialog_1, alert_dialog_end;
    private MyCount_1 mc_1;
    private MyCount_2 mc_2;
    /**
     * The listeners reach this field rather than a captured instance, so set_music_1 and
     * set_music_2 can swap in a new player underneath them.
     */
    private MediaPlayer mediaplayer01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // The current music-stream level seeds volume, so the first press of a volume button steps
        // from the level the device already had.
        audioMa = (AudioManager)getSystemService(AUDIO_SERVICE);
        volume_max= audioMa.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume_now=audioMa.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume=volume_now;

        progress_bar_cycle_1 = (ProgressBar) findViewById(R.id.progress_bar_cycle_1);
        progress_bar_cycle_2 = (ProgressBar) findViewById(R.id.progress_bar_cycle_2);
        progress_bar_cycle_3 = (ProgressBar) findViewById(R.id.progress_bar_cycle_3);
        progress_bar_cycle_4 = (ProgressBar) findViewById(R.id.progress_bar_cycle_4);
        progress_bar_rest_1 = (ProgressBar) findViewById(R.id.progress_bar_rest_1);
        progress_bar_rest_2 = (ProgressBar) findViewById(R.id.progress_bar_rest_2);
        progress_bar_rest_3 = (ProgressBar) findViewById(R.id.progress_bar_rest_3);
        progress_bar_rest_4 = (ProgressBar) findViewById(R.id.progress_bar_rest_4);

        btn_vol_up = (Button)this.findViewById(R.id.btn_vol_up);
        btn_vol_down = (Button)this.findViewById(R.id.btn_vol_down);
        btn_exit = (Button)this.findViewById(R.id.btn_exit);
        btn_reset = (Button)this.findViewById(R.id.btn_reset);
        btn_see_mamual = (Button)this.findViewById(R.id.btn_see_mamual);

        radiogroup01= (RadioGroup)this.findViewById(R.id.radiogroup01);
        btn_rb1=(RadioButton)this.findViewById(R.id.btn_rb1);
        btn_rb2=(RadioButton)this.findViewById(R.id.btn_rb2);
        btn_rb3=(RadioButton)this.findViewById(R.id.btn_rb3);
        btn_rb4=(RadioButton)this.findViewById(R.id.btn_rb4);

        toggle_button_test = (ToggleButton)this.findViewById(R.id.toggle_button_test);
        toggle_button_mute = (ToggleButton)this.findViewById(R.id.toggle_button_mute);
        toggle_button_run = (ToggleButton)this.findViewById(R.id.toggle_button_run);
        text1 = (TextView)this.findViewById(R.id.text1);
        text2 = (TextView)this.findViewById(R.id.text2);
        text_vol_now = (TextView)this.findViewById(R.id.text_vol_now);
        text_vol_max = (TextView)this.findViewById(R.id.text_vol_max);
        text_cycle_1 = (TextView)this.findViewById(R.id.text_cycle_1);
        text_cycle_2 = (TextView)this.findViewById(R.id.text_cycle_2);
        text_cycle_3 = (TextView)this.findViewById(R.id.text_cycle_3);
        text_cycle_4 = (TextView)this.findViewById(R.id.text_cycle_4);
        text_rest_1 = (TextView)this.findViewById(R.id.text_rest_1);
        text_rest_2 = (TextView)this.findViewById(R.id.text_rest_2);
        text_rest_3 = (TextView)this.findViewById(R.id.text_rest_3);
        text_rest_4 = (TextView)this.findViewById(R.id.text_rest_4);

        // builder.show() does not block, so the rest of onCreate keeps running with the intro
        // dialog on top.
        showDialog_1(this);

        this.setTitle("by Alex Chan, Acme, www.acme.example");

        text_vol_max.setText("Max Volume = " + volume_max);
        text_vol_now.setText("Volume now = " + audioMa.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Mute stays disabled until run_in enables it, because it has nothing to silence before a
        // run starts.
        toggle_button_mute.setEnabled(false);


        // set_music_1 immediately releases the player created here and replaces it with a looping
        // player from MediaPlayer.create. That player comes back already prepared.
        try {
            mediaplayer01=new MediaPlayer();
            this.set_music_1();
            }catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        // The focus listener only refreshes the volume label. Playback is not paused or ducked
        // when focus changes.
        audioMa.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {

            public void onAudioFocusChange (int focusChange) {
                //处理音频焦点发生改变时的操作
                text_vol_now.setText("Volume now = " + audioMa.getStreamVolume(AudioManager.STREAM_MUSIC));

            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Short test timings: 10 s of play and 5 s of rest, so four cycles finish in about 60 s.
        toggle_button_test.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                second_for_timer1 = 10000;
                second_for_timer2 =5* 1000;
                run_in();

            }
        });

        // Full timings of 7,200,000 ms of play and 900,000 ms of rest, so four cycles take 4 ×
        // (7200 + 900) s = 32,400 s, which is nine hours.
        toggle_button_run.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                second_for_timer1 =120*60 * 1000; //Play music in this cycle
                second_for_timer2 =15*60 * 1000;//stop music to rest in this cycle
                run_in();

            }
        });

        // Muting only stops the player, and both timers keep counting, so muted time still counts
        // toward the current phase.
        toggle_button_mute.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (flag_mute == true) {
                    text1.setText("toggle_button_mute off");
                    flag_mute = false;

                    // Unmuting restarts sound only while a run is active, which is when either
                    // start toggle is checked. Both are locked checked by run_in until
                    // run_in_complete clears them.
                    if (toggle_button_test.isChecked() | toggle_button_run.isChecked() ) {
                        try {
                            if (mediaplayer01 !=null) {
                                // A stopped MediaPlayer must be prepared again before start, so
                                // the order stop, prepare, start holds here whatever state the
                                // player was in.
                                mediaplayer01.stop();
                                }
                                    mediaplayer01.prepare();
                                    mediaplayer01.start();
                                }catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        }
                        }
                    } else if (flag_mute == false) {

                        flag_mute = true;
                        text1.setText("toggle_button_mute on");
                        try {
                            mediaplayer01.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
            }
        });

        // Both on-screen buttons share vol_up and vol_down with the hardware volume keys handled
        // in onKeyDown.
        btn_vol_up.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                vol_up();
            }
        });


        btn_vol_down.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                vol_down();

            }
        });

        // Playback stops before the dialog appears. Only the continue button can restart it, and
        // only if it was playing. The timers are not paused, so a phase can end while the dialog
        // is open.
        btn_exit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The player is released in onDestroy, so 繼續程式 can play on where it stopped.
                final boolean playing = mediaplayer01.isPlaying();
                try {
                    mediaplayer01.stop();

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Leaving via the negative button finishes the activity, so onDestroy cancels the
                // timers. The neutral button opens a web page and leaves playback stopped.
                new AlertDialog.Builder(John1Activity.this)
                        .setTitle("想看看我們其他免費 APPS ???")
                        .setMessage("\n 請到 \n www.acme.example \n 或  \n http://www.facebook.com/acmeapps/  ")
                        .setPositiveButton(" 繼續程式 ", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    if (playing) {
                                        mediaplayer01.prepare();
                                        mediaplayer01.start();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        })
                        .setNegativeButton("離開 ", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                John1Activity.this.finish();
                            }

                        })

                        .setNeutralButton("更多APPS ", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                Uri uri = Uri.parse("http://www.acme.example/chi/home.html");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));

                            }

                        })

                        .show();


                // This dialog is shown after the exit dialog, so it appears on top and has to be
                // dismissed first.
                showDialog_promotion(John1Activity.this);
            }
        });

        // Reset runs the same teardown that MyCount_2 uses after the fourth rest.
        btn_reset.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                run_in_complete();
            }
        });

        btn_see_mamual.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The page opens in whatever app handles ACTION_VIEW for the link, and this screen
                // stays in the back stack.
                Uri uri = Uri.parse("http://www.acme.example/eng/Headset_Run_in.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }
        });

        mediaplayer01.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                text1.setText("finish song");
            }
        });


    }

    /**
     * Releases the current player and creates a fresh, prepared, looping one from the white-noise
     * resource. Any earlier listeners stay on the released instance.
     */
    public void set_music_1() {
        mediaplayer01.release();
        mediaplayer01 = MediaPlayer.create(this, R.raw.white_noise);
        mediaplayer01.setLooping(true);
    }

    /**
     * Same as set_music_1, but loads the other raw sample, which run_in uses only for the fourth
     * radio option.
     */
    public void set_music_2() {
        mediaplayer01.release();
        mediaplayer01 = MediaPlayer.create(this, R.raw.sample);
        mediaplayer01.setLooping(true);
    }

    /**
     * Starts a run. It locks both start toggles and the radio buttons, sets the volume from the
     * chosen step, loads the matching sound, starts playback and starts the first play timer.
     */
    public void run_in(){
        text1.setText("Run-in start");
        toggle_button_mute.setEnabled(true);
        toggle_button_run.setClickable(false);
        toggle_button_run.setEnabled(false);
        toggle_button_test.setClickable(false);
        toggle_button_test.setEnabled(false);
        // The timers read cycle to pick which progress bar and label to update, so it must be 1
        // before the first MyCount_1 starts.
        cycle=1;

        // With no radio button checked this is -1, none of the step branches match, and volume and
        // the current player are kept as they were.
        step = radiogroup01.getCheckedRadioButtonId();
        text2.setText("LOG : radio button = " + step);
        btn_rb1.setTextColor(Color.GRAY);
        btn_rb2.setTextColor(Color.GRAY);
        btn_rb3.setTextColor(Color.GRAY);
        btn_rb4.setTextColor(Color.GRAY);
        if (step==R.id.btn_rb1){btn_rb1.setTextColor(Color.GREEN);}
        if (step==R.id.btn_rb2){btn_rb2.setTextColor(Color.GREEN);}
        if (step==R.id.btn_rb3){btn_rb3.setTextColor(Color.GREEN);}
        if (step==R.id.btn_rb4){btn_rb4.setTextColor(Color.GREEN);}

        // Integer fractions of the maximum. With volume_max = 15, the steps give 15/4 = 3, 30/4 =
        // 7, 45/4 = 11 and 60/5 = 12.
        if (step==R.id.btn_rb1){volume=volume_max/4;}
        if (step==R.id.btn_rb2){volume=volume_max*2/4;}
        if (step==R.id.btn_rb3){volume=volume_max*3/4;}
        if (step==R.id.btn_rb4){volume=volume_max*4/5;}

        // FLAG_SHOW_UI shows the system volume panel. The label then reads back the stream level
        // AudioManager actually applied.
        audioMa.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        text_vol_now.setText("Volume now = " + audioMa.getStreamVolume(AudioManager.STREAM_MUSIC));
        btn_rb1.setClickable(false);
        btn_rb2.setClickable(false);
        btn_rb3.setClickable(false);
        btn_rb4.setClickable(false);

        // Each set_music call replaces mediaplayer01, so the stop, prepare and start below act on
        // the new player.
        if (step==R.id.btn_rb1){set_music_1();}
        if (step==R.id.btn_rb2){set_music_1();}
        if (step==R.id.btn_rb3){set_music_1();}
        if (step==R.id.btn_rb4){set_music_2();}

        // The warning dialog is only shown and does not block, so playback starts at the higher
        // volume while it is open.
        if (step==R.id.btn_rb3){showDialog_alert_volume(this);}
        if (step==R.id.btn_rb4){showDialog_alert_volume(this);}

                try {
                    if (mediaplayer01 !=null) {
                        mediaplayer01.stop();
                    }
                    // MediaPlayer.create already prepared the new player, but stop moves it to the
                    // stopped state, which requires prepare before start.
                    mediaplayer01.prepare();
                    mediaplayer01.start();
                }catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        // One-second ticks drive the progress display. onFinish then hands over to the rest timer.
        mc_1 = new MyCount_1(second_for_timer1, 1000);
        mc_1.start();

    }

    /**
     * Returns the screen to its idle state. It is called by the reset button and by MyCount_2 once
     * cycle reaches 5.
     */
    public void run_in_complete() {
        cycle=1;
        // Swapping in a fresh white-noise player releases the old one, which silences any sound
        // that was playing.
        this.set_music_1();
        text1.setText("Reset complete");

        try {
            if (mediaplayer01 !=null) {
                mediaplayer01.stop();
            }
            // Both cancels sit inside the try, so an exception from the first skips the second,
            // while the UI reset below still runs.
            mc_1.cancel();
            mc_2.cancel();

        }catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toggles get their clickability, check state and enabled state back, which undoes
        // every lock that run_in set.
        toggle_button_test.setClickable(true);
        toggle_button_test.setChecked(false);
        toggle_button_test.setEnabled(true);
        toggle_button_run.setClickable(true);
        toggle_button_run.setChecked(false);
        toggle_button_run.setEnabled(true);
        toggle_button_mute.setEnabled(false);
        toggle_button_mute.setChecked(false);
        // Clearing the flag keeps the mute toggle's unchecked state and flag_mute in step for the
        // next run.
        flag_mute = false;
        radiogroup01.setClickable(true);
        progress_bar_cycle_1.setProgress(0);
        progress_bar_cycle_2.setProgress(0);
        progress_bar_cycle_3.setProgress(0);
        progress_bar_cycle_4.setProgress(0);

        progress_bar_rest_1.setProgress(0);
        progress_bar_rest_2.setProgress(0);
        progress_bar_rest_3.setProgress(0);
        progress_bar_rest_4.setProgress(0);

        btn_rb1.setClickable(true);
        btn_rb2.setClickable(true);
        btn_rb3.setClickable(true);
        btn_rb4.setClickable(true);
        btn_rb1.setTextColor(Color.WHITE);
        btn_rb2.setTextColor(Color.WHITE);
        btn_rb3.setTextColor(Color.WHITE);
        btn_rb4.setTextColor(Color.WHITE);
        // This overwrites the "Reset complete" text set above, so only this text is visible.
        text1.setText("RUN-IN complete");

        // The cycle and rest labels go back to their idle text, dropping the per-second countdown
        // and "(Finish)" marks.
        text_cycle_1.setText("Cycle 1: play 2 hours");
        text_cycle_2.setText("Cycle 2: play 2 hours");
        text_cycle_3.setText("Cycle 3: play 2 hours");
        text_cycle_4.setText("Cycle 4: play 2 hours");

        text_rest_1.setText("Rest 15 mins ");
        text_rest_2.setText("Rest 15 mins ");
        text_rest_3.setText("Rest 15 mins ");
        text_rest_4.setText("Rest 15 mins ");
    }

    /**
     * The timers and the player end with the screen, whether it is left through the exit dialog
     * or recreated.
     */
    @Override
    protected void onDestroy() {
        if (mc_1 != null) {mc_1.cancel();}
        if (mc_2 != null) {mc_2.cancel();}
        if (mediaplayer01 != null) {mediaplayer01.release();}
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back only shows a toast. Because the method returns true, the key is consumed and the
        // activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            text1.setText("keycode-back");
            String toast_string = "按 <Exit right now>  \n 結束程式  \n 或 \n 按 <HOME> 暫時離開";
            Toast toast_1 = Toast.makeText(this, toast_string, Toast.LENGTH_LONG);
            toast_1.show();
        }

        // Volume keys go through vol_up and vol_down instead of system handling, which keeps the
        // volume field equal to the level this screen set.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            text1.setText("KEYCODE_VOLUME_UP");
            vol_up();
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            text1.setText("KEYCODE_VOLUME_DOWN");
            vol_down();
        }

        // Every key is reported as handled, including ones not tested above, so none reach the
        // default Activity handling.
        return true;
    }

    /**
     * Raises the target by one index, capped at volume_max, and applies it. At 15 of 15 the value
     * stays at 15 and is set again.
     */
    public void vol_up(){
        text1.setText("Vol Up");
        if (volume<volume_max){ volume=volume+1;}
        audioMa.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        text_vol_max.setText("Max Volume = " + volume_max);
        text_vol_now.setText("Volume now = " + audioMa.getStreamVolume(AudioManager.STREAM_MUSIC));

    }

    /**
     * Lowers the target by one index, stopping at 0, and pushes it to the music stream with the
     * system volume panel.
     */
    public void vol_down(){
        text1.setText("Vol down");
        if (volume>0){ volume=volume-1;}
        audioMa.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        text_vol_max.setText("Max Volume = " + volume_max);
        text_vol_now.setText("Volume now = " + audioMa.getStreamVolume(AudioManager.STREAM_MUSIC));

    }

    /**
     * Intro dialog shown once from onCreate. Its positive button only dismisses the dialog. The
     * neutral button opens an instructions page in a browser.
     */
    private void showDialog_1(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("這是免費程式 \n  ");
        builder.setMessage("擁有人 :Alex Chan, Acme Co.\n \n 請到 \n http://www.acme.example/ \n 查看使用說明 \n");

        builder.setPositiveButton("開始 ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


            }
        });


        builder.setNeutralButton("看網上說明", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Uri uri = Uri.parse("http://www.acme.example/chi/Headset_Run_in.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }
        });

        builder.show();

    }

    /**
     * The context parameter is not used. The builder uses this activity, and the positive button
     * opens a web page while the negative one just dismisses.
     */
    public void showDialog_promotion(Context context) {
        new AlertDialog.Builder(this)

                .setTitle("\n")
                .setMessage("")
                .setCancelable(true)
                .setIcon(R.drawable.promotion1)
                .setInverseBackgroundForced(true)

                .setPositiveButton(" 詳情",

                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                Uri uri = Uri.parse("http://www.acme.example/chi/wildset.html");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));

                            }
                        }
                )

                .setNegativeButton(" 關閉", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {


                    }

                }).show();


    }

    /**
     * Warning shown by run_in for the two highest steps. OK only dismisses it, and the volume set
     * by run_in is left unchanged.
     */
    public void showDialog_alert_volume(Context context) {
        new AlertDialog.Builder(this)

                .setTitle("小心音量過大")
                .setMessage("在STEP-3 及STEP-4 的煲機音量是比你正常聽歌音量稍高， 但切勿音量過大，以免損壞耳機\n\n請聽聽耳筒的音量，如果過大，可按音量鍵調整")

                .setPositiveButton(" OK",

                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }
                )

                .show();


    }

    /**
     * Play-phase timer. Each tick updates the current cycle's bar and label, and finishing hands
     * over to a MyCount_2 rest timer.
     */
    class MyCount_1 extends CountDownTimer {

        public MyCount_1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        /**
         * Stopping here is what makes the rest phase silent. MyCount_2 later prepares the player
         * again before it starts.
         */
        public void onFinish() {

            text1.setText("cycle " + cycle);
            mediaplayer01.stop();

            if (cycle == 1) {
                text_cycle_1.setText("Cycle 1: play 2 hours (Finish)");
            }
            if (cycle == 2) {
                text_cycle_2.setText("Cycle 2: play 2 hours (Finish)");
            }
            if (cycle == 3) {
                text_cycle_3.setText("Cycle 3: play 2 hours (Finish)");
            }
            if (cycle == 4) {
                text_cycle_4.setText("Cycle 4: play 2 hours (Finish)");
            }

            mc_1.cancel();
            // The rest timer ticks every 500 ms, so its labels update twice a second.
            mc_2 = new MyCount_2(second_for_timer2, 500);
            mc_2.start();
        }

        /**
         * Progress is in whole seconds. With timer1 = 10000 and 6000 ms left, second_pass = 4,
         * total_second = 10, the text shows 40% with 6 s left, and the bar gets max 10 and
         * progress 4.
         */
        public void onTick(long millisUntilFinished) {
            long second_pass = (second_for_timer1 - millisUntilFinished) / 1000;
            long total_second = second_for_timer1 / 1000;
            long second_left = (millisUntilFinished / 1000);

            text1.setText(
                    "Cycle " + cycle
                            + " -- Progress: " + (int) (second_pass * 100 / total_second) + "% / time left " + millisUntilFinished / 1000 + "s"
            );

            if (cycle == 1) {
                // The max is set on every tick, so the same bar scales correctly whether the test
                // timings or the full timings are in use.
                progress_bar_cycle_1.setMax((int) (total_second));
                progress_bar_cycle_1.setProgress((int) (second_pass));
                text_cycle_1.setText("Cycle 1: play 2 hours" + " (" + second_left + "s left)");
            }

            if (cycle == 2) {
                progress_bar_cycle_2.setMax((int) (total_second));
                progress_bar_cycle_2.setProgress((int) (second_pass));
                text_cycle_2.setText("Cycle 2: play 2 hours" + " (" + second_left + "s left)");
            }

            if (cycle == 3) {
                progress_bar_cycle_3.setMax((int) (total_second));
                progress_bar_cycle_3.setProgress((int) (second_pass));
                text_cycle_3.setText("Cycle 3: play 2 hours" + " (" + second_left + "s left)");

            }

            if (cycle == 4) {
                progress_bar_cycle_4.setMax((int) (total_second));
                progress_bar_cycle_4.setProgress((int) (second_pass));
                text_cycle_4.setText("Cycle 4: play 2 hours" + " (" + second_left + "s left)");
            }

            // Refreshing the volume label each second also shows level changes made outside this
            // screen.
            text_vol_now.setText("Volume now = " + audioMa.getStreamVolume(AudioManager.STREAM_MUSIC));
        }//public void onTick end
    }

    /**
     * Rest-phase timer. Finishing it closes a cycle and either starts the next play phase or ends
     * the run after the fourth cycle.
     */
    class MyCount_2 extends CountDownTimer {

        public MyCount_2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            text1.setText("cycle " + cycle + "  done !");

            if (cycle==1){text_rest_1.setText("Rest 15 mins (Finish)");}
            if (cycle==2){text_rest_2.setText("Rest 15 mins(Finish)");}
            if (cycle==3){text_rest_3.setText("Rest 15 mins (Finish)");}
            if (cycle==4){text_rest_4.setText("Rest 15 mins (Finish)");}
            // The increment comes after the rest label for the finished cycle is marked. From here
            // on cycle names the next cycle, 2 to 5.
            cycle++;

            if (cycle<5) {

                try {

                    // Playback resumes unless muted; unmuting starts it again. The player was
                    // stopped in MyCount_1.onFinish, so prepare() comes before start().
                    if (!flag_mute) {
                        mediaplayer01.prepare();
                        mediaplayer01.start();
                    }
                }catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // A new play timer runs with the same duration and drives the bar for the cycle
                // number just incremented.
                mc_2.cancel();
                mc_1= new MyCount_1(second_for_timer1, 1000);
                mc_1.start();

            }

            // At 5 the dialog is shown and does not block, and run_in_complete then puts cycle
            // back to 1 and unlocks the controls.
            if (cycle==5) {

                new AlertDialog.Builder(John1Activity.this)
                        .setTitle("This step Complete  \n  此步驟完成")
                        .setMessage("\n Please switch to next step \n  \n  請啟動下一步驟")
                        .setPositiveButton(" OK",

                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }
                        )

                        .show();


                run_in_complete();
            }


        }

        /**
         * Rest progress uses the same arithmetic as the play timer. With timer2 = 5000 and 2500 ms
         * left, second_pass = 2 and total_second = 5, so 40% is shown.
         */
        public void onTick(long millisUntilFinished) {

            text1.setText("Rest " + cycle + " -- seconds remaining: " + millisUntilFinished / 1000);

            long second_pass = (second_for_timer2 - millisUntilFinished) / 1000;
            long total_second = second_for_timer2 / 1000;
            long second_left = (millisUntilFinished / 1000);

            // This replaces the text set at the top of onTick before the screen redraws, so the
            // progress line is what appears.
            text1.setText(
                    "Cycle " + cycle
                            + " -- Progress: " + (int) (second_pass * 100 / total_second) + "% / time left " + millisUntilFinished / 1000 + "s"
            );


            if (cycle == 1) {
                progress_bar_rest_1.setMax((int) (total_second));
                progress_bar_rest_1.setProgress((int) (second_pass));
                text_rest_1.setText("Rest 15 mins" + " (" + second_left + "s left)");
            }

            if (cycle == 2) {
                progress_bar_rest_2.setMax((int) (total_second));
                progress_bar_rest_2.setProgress((int) (second_pass));
                text_rest_2.setText("Rest 15 mins" + " (" + second_left + "s left)");
            }

            if (cycle == 3) {
                progress_bar_rest_3.setMax((int) (total_second));
                progress_bar_rest_3.setProgress((int) (second_pass));
                text_rest_3.setText("Rest 15 mins" + " (" + second_left + "s left)");
            }

            if (cycle == 4) {
                progress_bar_rest_4.setMax((int) (total_second));
                progress_bar_rest_4.setProgress((int) (second_pass));
                 text_rest_4.setText("Rest 15 mins" + " (" + second_left + "s left)");
            }


        }

    }

}
