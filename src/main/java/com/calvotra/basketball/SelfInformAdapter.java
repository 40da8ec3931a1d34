/*
 * Feeds a RecyclerView with message rows built from a list of InfoMessageModel objects, using one
 * self_inform_cell layout for every row. onBindViewHolder first decides whether the current Parse
 * user is the message's recipient. It then picks, by message type, one combination of four panels
 * and fills them: either order details through fillOrderInfo, which chooses setupMode1 or
 * setupMode2, or a team badge or user icon with a name. It ends with showToInfo for received
 * messages or showFromInfo for sent ones, which set hint and button text from the processed flag.
 * The list is held by reference and should be replaced through setMode so rows refresh, and the
 * click delegate must be set before holders are created.
 */
package com.calvotra.basketball;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.utils.ContextHolder;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SelfInformAdapter extends RecyclerView.Adapter<SelfInformHolder> {

    /**
     * Keeps the given list object itself, not a copy, and asks the RecyclerView to rebind every
     * row; later edits to that same list only show once another notification reaches the adapter.
     */
    public void setMode(List<InfoMessageModel> mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Returns the very list the adapter reads from, so changes made through it affect rows bound
     * afterwards without any notification.
     */
    public List<InfoMessageModel> getMode() {
        return mode;
    }

    /**
     * Backing list, null until setMode is called; getItemCount turns null into zero rows. It is
     * package-private, so classes in the same package can read it directly.
     */
    List<InfoMessageModel> mode;
    /**
     * Only handed to holders in onCreateViewHolder, so holders created before setClickListener
     * keep the listener they got at creation, which may be null.
     */
    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SelfInformHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever its message type, uses this one layout; the bind step hides the
        // panels a given type does not need.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_inform_cell, null);
        SelfInformHolder vh = new SelfInformHolder(view);
        vh.setClickListener(clickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(SelfInformHolder holder, int position) {
        // Holders are recycled between rows, so each case below sets all four panels and the texts
        // it relies on; anything left unset keeps the previous row's state.
        InfoMessageModel info = mode.get(position);
        // Converts the stored raw message type into the enum that drives every switch in this
        // method and in the helpers it calls.
        InfoMessageModel.InfoMessageType type = InfoMessageModel.fromRawValue(info.getMessageType());

        // Pattern gives year, month and day with Chinese suffixes, month and day without zero
        // padding, then 24-hour time with seconds; formatting uses the device's default locale and
        // time zone.
        SimpleDateFormat formator = new SimpleDateFormat("yyyy年M月d日 HH:mm:ss");

        // The shown time is the record's last update time, so it changes when a message is
        // processed.
        holder.time.setText(formator.format(info.getUpdatedAt()));
        // isUnprocessed is true when getIsProcessed() equals the No value. A true value therefore
        // marks a message that has not been processed yet.
        boolean isUnprocessed = (info.getIsProcessed() == InfoMessageModel.InfoMessageProcessType.No.getValue());

        // Compares object ids, not object references: a matching recipient id means the message
        // was sent to the current user, and every other message is shown as sent by the current
        // user.
        if (info.getTo().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
            /**
             * send to myself
             */
            switch (type) {
                // Received game notices show the order details in the no-button panel; the team
                // panel and the action row are hidden.
                case NewGame:
                case CancelGame:
                case CancelFromBoss:
                    /**
                     * in this case should show game info and no action button only
                     */
                    holder.noBtnPanel.setVisibility(View.VISIBLE);
                    holder.teamInfo.setVisibility(View.GONE);
                    holder.action.setVisibility(View.GONE);
                    holder.orderInfo.setVisibility(View.VISIBLE);

                    // For these three types fillOrderInfo dispatches to setupMode1, which fills
                    // both team badges and the four-line details text.
                    fillOrderInfo(holder, position);
                    break;
                // Received team messages show the team panel with an action button, and the order
                // details are hidden because only a team or a user is displayed.
                case InviteStaff:
                case ApplyJoinTeam:
                    /**
                     * in this case show team info and action button
                     */
                    holder.noBtnPanel.setVisibility(View.GONE);
                    holder.teamInfo.setVisibility(View.VISIBLE);
                    holder.action.setVisibility(View.VISIBLE);
                    holder.orderInfo.setVisibility(View.GONE);

                    // An invite shows the badge and name of the order's team; an application shows
                    // the applying user's icon and nickname.
                    if (type == InfoMessageModel.InfoMessageType.InviteStaff) {
                        if (info.getOrder().getTeamInfo() != null &&
                                info.getOrder().getTeamInfo().getBadge() != null &&
                                info.getOrder().getTeamInfo().getBadge().getUrl() != null) {
                            // Loads the badge cropped to a circle, with the placeholder drawable
                            // shown while the image loads.
                            Glide.with(ContextHolder.getContext())
                                    .load(info.getOrder().getTeamInfo().getBadge().getUrl())
                                    .placeholder(R.drawable.duihui_3x)
                                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                                    .into(holder.head);
                        } else {
                            // Glide.clear cancels any load still pending for this recycled view,
                            // so an image requested for an earlier row cannot replace the
                            // placeholder set next.
                            Glide.clear(holder.head);
                            holder.head.setImageResource(R.drawable.duihui_3x);
                        }

                        // A team that is missing shows no name.
                        holder.name.setText(info.getOrder().getTeamInfo() != null ? info.getOrder().getTeamInfo().getTeamName() : "");
                    } else {
                        /**
                         * icon of the user applying to join the team
                         */
                        if (info.getFrom().getParseFile("icon") != null && info.getFrom().getParseFile("icon").getUrl() != null) {
                            // The icon comes from the sender record's "icon" file field; a missing
                            // file or a file without a URL goes to the placeholder branch instead.
                            Glide.with(ContextHolder.getContext())
                                    .load(info.getFrom().getParseFile("icon").getUrl())
                                    .placeholder(R.drawable.duihui_3x)
                                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                                    .into(holder.head);
                        } else {
                            Glide.clear(holder.head);
                            holder.head.setImageResource(R.drawable.duihui_3x);
                        }

                        // ParseObject.getString yields null for a missing key, and a TextView
                        // shows null text as empty.
                        holder.name.setText(info.getFrom().getString("nikername"));
                    }
                    break;

                // Received invitations, judging requests and payments show the order details
                // together with the action button, and hide the team panel and the no-button
                // panel.
                case InviteGame:
                case JudgePeer:
                case Pay:
                    /**
                     * in this case should show game info and action button
                     */
                    holder.noBtnPanel.setVisibility(View.GONE);
                    holder.teamInfo.setVisibility(View.GONE);
                    holder.action.setVisibility(View.VISIBLE);
                    holder.orderInfo.setVisibility(View.VISIBLE);

                    // Falls through into default, which only breaks, so the effect matches an
                    // explicit break.
                    fillOrderInfo(holder, position);
                default:
                    break;
            }

            // Runs after the panels are configured and writes the recipient-side hint and button
            // text, choosing each label by isUnprocessed.
            showToInfo(holder, type, isUnprocessed, info);
        } else {
            /**
             * send by myself
             */
            switch (type) {
                // For sent messages all three groups show the no-button panel and hide the action
                // row, because the sender has nothing to act on; only the content panels differ.
                case NewGame:
                case CancelGame:
                case CancelFromBoss:
                    /**
                     * in this case should show game info and no action button only
                     */
                    holder.noBtnPanel.setVisibility(View.VISIBLE);
                    holder.teamInfo.setVisibility(View.GONE);
                    holder.action.setVisibility(View.GONE);
                    holder.orderInfo.setVisibility(View.VISIBLE);

                    fillOrderInfo(holder, position);
                    break;
                // Same team or user content as the received case, but with the action row hidden.
                case InviteStaff:
                case ApplyJoinTeam:
                    /**
                     * in this case show team info and no action button
                     */
                    holder.noBtnPanel.setVisibility(View.VISIBLE);
                    holder.teamInfo.setVisibility(View.VISIBLE);
                    holder.action.setVisibility(View.GONE);
                    holder.orderInfo.setVisibility(View.GONE);

                    // Invite rows load the order's team badge and applications load the sender's
                    // icon, exactly as in the received branch.
                    if (type == InfoMessageModel.InfoMessageType.InviteStaff) {
                        if (info.getOrder().getTeamInfo() != null &&
                                info.getOrder().getTeamInfo().getBadge() != null &&
                                info.getOrder().getTeamInfo().getBadge().getUrl() != null) {
                            Glide.with(ContextHolder.getContext())
                                    .load(info.getOrder().getTeamInfo().getBadge().getUrl())
                                    .placeholder(R.drawable.duihui_3x)
                                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                                    .into(holder.head);
                        } else {
                            // Cancels any pending load for this recycled view before the
                            // placeholder is set, for the same reason as in the received branch.
                            Glide.clear(holder.head);
                            holder.head.setImageResource(R.drawable.duihui_3x);
                        }

                        holder.name.setText(info.getOrder().getTeamInfo() != null ? info.getOrder().getTeamInfo().getTeamName() : "");
                    } else {
                    /**
                     * icon of the user applying to join the team
                     */
                        if (info.getFrom().getParseFile("icon") != null && info.getFrom().getParseFile("icon").getUrl() != null) {
                            Glide.with(ContextHolder.getContext())
                                    .load(info.getFrom().getParseFile("icon").getUrl())
                                    .placeholder(R.drawable.duihui_3x)
                                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                                    .into(holder.head);
                        } else {
                            Glide.clear(holder.head);
                            holder.head.setImageResource(R.drawable.duihui_3x);
                        }

                        holder.name.setText(info.getFrom().getString("nikername"));
                    }
                    break;

                case InviteGame:
                case JudgePeer:
                // Sent invitations, judging requests and payments show only the order details; the
                // action row is hidden.
                case Pay:
                    /**
                     * in this case should show game info and no action button
                     */
                    holder.noBtnPanel.setVisibility(View.VISIBLE);
                    holder.teamInfo.setVisibility(View.GONE);
                    holder.action.setVisibility(View.GONE);
                    holder.orderInfo.setVisibility(View.VISIBLE);

                    // Falls through into default, which only breaks.
                    fillOrderInfo(holder, position);
                default:
                    break;
            }

            // Writes the sender-side hint through the fromNoProcessDesc or fromYesProcessDesc
            // description and sets the visibility of game_type.
            showFromInfo(holder, type, isUnprocessed, info);
        }
    }

    /**
     * setup MODE1 formatted string
     * @param holder
     * @param position
     */
    void setupMode1(SelfInformHolder holder, int position) {
        // A badge without a URL shows the placeholder, and the text parts fall back to "".
        OrderCell cell = mode.get(position).getOrder();
        InfoMessageModel model = mode.get(position);

        // Team A badge
        if (cell.getTeamInfo() != null &&
                cell.getTeamInfo().getBadge() != null &&
                cell.getTeamInfo().getBadge().getUrl() != null) {
            // Team A badge is cropped to a circle; the placeholder covers loading and any missing
            // team, badge or URL.
            Glide.with(ContextHolder.getContext())
                    .load(cell.getTeamInfo().getBadge().getUrl())
                    .placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(holder.teamA);
        } else {
            // Clearing first stops a pending load from an earlier row from later overwriting the
            // placeholder.
            Glide.clear(holder.teamA);
            holder.teamA.setImageResource(R.drawable.duihui_3x);
        }

        // Team B badge
        if (cell.getTeamPeerInfo() != null &&
                cell.getTeamPeerInfo().getBadge() != null &&
                cell.getTeamPeerInfo().getBadge().getUrl() != null) {
            // Team B here is the order's peer team, not the team that sent the message as in
            // setupMode2.
            Glide.with(ContextHolder.getContext())
                    .load(cell.getTeamPeerInfo().getBadge().getUrl())
                    .placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(holder.teamB);
        } else {
            // Clearing first stops a pending load from an earlier row from later overwriting the
            // placeholder.
            Glide.clear(holder.teamB);
            holder.teamB.setImageResource(R.drawable.duihui_3x);
        }

        /**
         * 比赛队伍
          */
        String teamA, teamB, time, place, peerTeamColor;

        // Without team info team A's name is empty, and the own colour below is empty as well.
        teamA = (cell.getTeamInfo() != null) ? cell.getTeamInfo().getTeamName() : "";
        // Both parts start empty, so without a peer team the teams line shows team A alone and the
        // colour line shows only the own colour.
        teamB = "" ;
        peerTeamColor = "";
        if (cell.getTeamPeerInfo() != null) {
            teamB = "与" + cell.getTeamPeerInfo().getTeamName();
            // The order's own peer colour wins over the peer team's default colour. Example: peer
            // team Y, no order peer colour, and Y's team colour C give teamB "与Y" and
            // peerTeamColor "和C".
            peerTeamColor = (cell.getTeamPeerColor() != null) ? "和" + cell.getTeamPeerColor() : "和" + cell.getTeamPeerInfo().getTeamColor();
        }

        /**
         * 比赛时间
         */
        time = cell.getBookingDate() + " " + cell.getBookingSegment();

        /**
         * 比赛地点
         */
        place = cell.getMainStadiumInfo().getStadiumName();

        // The own colour is the order's team colour, used only when the order has a team. The
        // stadium lookup above is not null-checked, so every order shown in this mode needs main
        // stadium info.
        String myColor = (cell.getTeamInfo() != null) ? cell.getTeamColor() : "";

        // The slots fill in order over four lines: teams, time, place and colours. For example
        // team X, teamB "与Y", own colour W and "和C" give 比赛队伍：X与Y and 队服颜色：W和C.
        String hint = String.format("比赛队伍：%s%s\n比赛时间：%s\n比赛地点：%s\n队服颜色：%s%s", teamA, teamB, time, place, myColor, peerTeamColor);

        holder.info.setText(hint);
    }

    /**
     * setup MODE2 formatted string
     * @param holder
     * @param position
     */
    void setupMode2(SelfInformHolder holder, int position) {
        // Unlike mode 1, team B is the team that sent the message (info.getFromTeam().getTeam()),
        // not the order's peer team.
        OrderCell cell = mode.get(position).getOrder();
        InfoMessageModel info = mode.get(position);

        // Team A badge
        if (cell.getTeamInfo() != null &&
                cell.getTeamInfo().getBadge() != null &&
                cell.getTeamInfo().getBadge().getUrl() != null) {
            Glide.with(ContextHolder.getContext())
                    .load(cell.getTeamInfo().getBadge().getUrl())
                    .placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(holder.teamA);
        } else {
            Glide.clear(holder.teamA);
            holder.teamA.setImageResource(R.drawable.duihui_3x);
        }

        // Team B badge
        if (info.getFromTeam() != null &&
                info.getFromTeam().getTeam() != null &&
                info.getFromTeam().getTeam().getBadge() != null &&
                info.getFromTeam().getTeam().getBadge().getUrl() != null) {
            // Loads the sending team's badge cropped to a circle; any missing link in the
            // from-team chain falls to the placeholder branch.
            Glide.with(ContextHolder.getContext())
                    .load(info.getFromTeam().getTeam().getBadge().getUrl())
                    .placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(holder.teamB);
        } else {
            // Clearing first stops a pending load from an earlier row from later overwriting the
            // placeholder.
            Glide.clear(holder.teamB);
            holder.teamB.setImageResource(R.drawable.duihui_3x);
        }

        /**
         * 比赛队伍
         */
        String teamA, teamB, time, place, myTeamColor, peerTeamColor;

        teamA = (cell.getTeamInfo() != null) ? cell.getTeamInfo().getTeamName() : "";
        teamB = "" ;
        myTeamColor = "";
        peerTeamColor = "";
        if (info.getFromTeam() != null && info.getFromTeam().getTeam() != null) {
            teamB = "与" + info.getFromTeam().getTeam().getTeamName();
            // The sending team's colour gets "与" instead of mode 1's "和", and no per-order peer
            // colour is consulted. For example, own colour W and sending colour C give 队服颜色：W与C.
            peerTeamColor = "与" + info.getFromTeam().getTeam().getTeamColor();
        }

        /**
         * 比赛时间
         */
        time = cell.getBookingDate() + " " + cell.getBookingSegment();

        /**
         * 比赛地点
         */
        place = cell.getMainStadiumInfo().getStadiumName();

        // The own colour is empty when the order has no team; with no sending team peerTeamColor
        // stays empty, so the colour line holds only the own colour.
        myTeamColor = (cell.getTeamInfo() != null) ? cell.getTeamColor() : "";

        // The "与" comes with the sending team's colour. With no sending team the last line ends in "红".
        String hint = String.format("比赛队伍：%s%s\n比赛时间：%s\n比赛地点：%s\n队服颜色：%s%s", teamA, teamB, time, place, myTeamColor, peerTeamColor);

        holder.info.setText(hint);
    }

    /**
     * 比赛基本信息
      */
    void fillOrderInfo(SelfInformHolder holder, int position) {
        // Reads the row's message and type again from the list, so callers pass only the holder
        // and position.
        InfoMessageModel info = mode.get(position);
        InfoMessageModel.InfoMessageType type = InfoMessageModel.fromRawValue(info.getMessageType());

        // Team message types have no order details and leave the holder untouched;
        // onBindViewHolder only calls this method for the six game-related types.
        switch (type) {
            case NewGame:
            case CancelGame:
            case CancelFromBoss:
                /**
                 * MODE 1
                 */
                setupMode1(holder, position);
                break;

            case InviteGame:
            case JudgePeer:
            case Pay:
                /**
                 * MODE 2
                 */
                setupMode2(holder, position);
                break;
            case InviteStaff:
            case ApplyJoinTeam:
            default:
                break;
        }
    }

    /**
     * inform to others
     * @param holder
     * @param type
     * @param isUnprocessed
     * @param info
     */
    void showFromInfo(SelfInformHolder holder, InfoMessageModel.InfoMessageType type, boolean isUnprocessed, InfoMessageModel info) {

        // Sender-side text: the unprocessed description while the recipient has not acted, and the
        // processed one afterwards.
        holder.no_action_hint.setText(isUnprocessed ? type.fromNoProcessDesc() : type.fromYesProcessDesc());

        switch (type) {
            case NewGame:
            case CancelGame:
            case CancelFromBoss:
                // The order's field type description followed by 比赛 appears only for game notices;
                // the other types hide this view.
                holder.game_type.setText(info.getOrder().getFieldTypeDesc() + "比赛");
                holder.game_type.setVisibility(View.VISIBLE);
                break;
            default:
                // Hidden here; rows that fill it show it again.
                holder.game_type.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * inform to myself
     */
    void showToInfo(SelfInformHolder holder, InfoMessageModel.InfoMessageType type, boolean isUnprocessed, InfoMessageModel info) {

        switch (type) {
            case InviteGame:
            case JudgePeer:
            case Pay:
                // The left hint is fixed for each type, while the button label follows the
                // processed flag.
                holder.action_hint.setText(type.toLeftProcessDesc());
                holder.actionBtn.setText(isUnprocessed ? type.toNoProcessDesc() : type.toYesProcessDesc());

                // Processed messages get the first background colour and unprocessed ones the
                // second; both branches set a colour, so a recycled button never keeps the
                // previous row's colour.
                if ( !isUnprocessed ) {
                    holder.actionBtn.setBackgroundColor(Color.parseColor("#C0C0C3"));
                } else {
                    holder.actionBtn.setBackgroundColor(Color.parseColor("#FFC600"));
                }
                break;

                /**
                 * 申请加入队伍
                 */
            case ApplyJoinTeam:
                // For this type the left description is a format pattern that receives the order
                // team's name; getTeamInfo() is read without a check, so such messages need an
                // order team.
                holder.action_hint.setText(String.format(type.toLeftProcessDesc(), info.getOrder().getTeamInfo().getTeamName()));
                holder.actionBtn.setText(isUnprocessed ? type.toNoProcessDesc() : type.toYesProcessDesc());

                if ( !isUnprocessed ) {
                    holder.actionBtn.setBackgroundColor(Color.parseColor("#C0C0C3"));
                } else {
                    holder.actionBtn.setBackgroundColor(Color.parseColor("#FFC600"));
                }
                break;
            case InviteStaff:
                // Same labelling and colouring as the invitation group, with the left hint passed
                // through unformatted.
                holder.action_hint.setText(type.toLeftProcessDesc());
                holder.actionBtn.setText(isUnprocessed ? type.toNoProcessDesc() : type.toYesProcessDesc());

                if ( !isUnprocessed ) {
                    holder.actionBtn.setBackgroundColor(Color.parseColor("#C0C0C3"));
                } else {
                    holder.actionBtn.setBackgroundColor(Color.parseColor("#FFC600"));
                }
                break;

            case NewGame:
            case CancelGame:
            case CancelFromBoss:
                /**
                 * in this case should show game info and no action button only
                 */
                holder.no_action_hint.setText(isUnprocessed ? type.toNoProcessDesc() : type.toYesProcessDesc());
                // On the received side, only these notice types write no_action_hint and
                // game_type.
                holder.game_type.setText(info.getOrder().getFieldTypeDesc() + "比赛");
                holder.game_type.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setMode is called.
        return (mode != null) ? mode.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the default view type, so all rows share one type and holders are reused across
        // message types.
        return super.getItemViewType(position);
    }
}
