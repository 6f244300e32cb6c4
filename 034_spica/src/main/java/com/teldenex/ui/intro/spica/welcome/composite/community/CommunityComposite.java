/*
 * Builds a two-column panel with a bold title across both columns, then three rows that each pair
 * a 16x16 arrow icon with a text label, for forum, blog and video. The constructor creates the
 * widgets in initGUI and then attaches listeners. Each row's icon and label share one
 * SpicaWelcomeMouseAdapter, which opens the matching SpicaURL address on mouse-up. All texts come
 * from the community Messages bundle.
 */
package com.teldenex.ui.intro.spica.welcome.composite.community;

import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.intro.spica.resources.TImages;
import com.teldenex.ui.intro.spica.urls.SpicaURL;
import com.teldenex.ui.intro.spica.welcome.composite.controller.SpicaWelcomeMouseAdapter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CommunityComposite extends Composite {

    /**
     * Title label spanning both columns. It shows the hand cursor but gets no mouse listener.
     */
    private Label CommunityTitleLabel;

    private Label forumIconLabel;

    private Label forumLabel;

    private Label videoLabel;

    private Label videoIconLabel;

    private Label blogLabel;

    private Label blogIconLabel;

    /**
     * Any exception while building is only printed, which leaves the labels created so far in
     * place and the rest null. The null checks in the listener methods cover that case.
     */
    private void initGUI() {
        try {
            final GridLayout gridLayout = new GridLayout();
            // Two columns: the title spans both, and each later pair fills one row as icon, then
            // text.
            gridLayout.numColumns = 2;
            gridLayout.verticalSpacing = 7;
            setLayout(gridLayout);
            // Initial size of 214 by 137 pixels, which a parent layout may still change.
            setSize(214, 137);
            // The hand cursor from SWTResourceManager is set on every label here to mark it as
            // clickable.
            final Cursor cursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);
            CommunityTitleLabel = new Label(this, SWT.NONE);
            GridData communityTitleLayoutData = new GridData();
            CommunityTitleLabel.setLayoutData(communityTitleLayoutData);
            CommunityTitleLabel.setText(Messages.CommunityComposite_community_title);
            // These fields are set after setLayoutData, which works because GridLayout reads them
            // when layout runs, not when they are assigned.
            communityTitleLayoutData.horizontalSpan = 2;
            communityTitleLayoutData.verticalAlignment = SWT.BEGINNING;
            communityTitleLayoutData.grabExcessHorizontalSpace = true;
            communityTitleLayoutData.horizontalAlignment = SWT.FILL;
            CommunityTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, //$NON-NLS-1$
                    false));
            CommunityTitleLabel.setCursor(cursor);
            {
                GridData forumIconLabelLData = new GridData();
                // Fixed 16x16 cell for the arrow. If TImages.ARROW.image() returns null, the cell
                // stays empty.
                forumIconLabelLData.widthHint = 16;
                forumIconLabelLData.heightHint = 16;
                forumIconLabel = new Label(this, SWT.NONE);
                forumIconLabel.setLayoutData(forumIconLabelLData);
                forumIconLabel.setImage(TImages.ARROW.image());
                forumIconLabel.setCursor(cursor);
            }
            {
                forumLabel = new Label(this, SWT.NONE);
                GridData forumLabelLData = new GridData();
                forumLabelLData.grabExcessHorizontalSpace = true;
                // grabExcessHorizontalSpace together with FILL gives the text column all the
                // remaining width, so the icon column stays 16 pixels wide.
                forumLabelLData.horizontalAlignment = GridData.FILL;
                forumLabel.setLayoutData(forumLabelLData);
                forumLabel.setText(Messages.CommunityComposite_pf_forum);
                forumLabel.setCursor(cursor);
            }

            {
                GridData blogIconLabelLData = new GridData();
                blogIconLabelLData.widthHint = 16;
                blogIconLabelLData.heightHint = 16;
                blogIconLabel = new Label(this, SWT.NONE);
                blogIconLabel.setLayoutData(blogIconLabelLData);
                blogIconLabel.setImage(TImages.ARROW.image());
                blogIconLabel.setCursor(cursor);
            }
            {
                blogLabel = new Label(this, SWT.NONE);
                GridData blogLabelLData = new GridData();
                blogLabelLData.grabExcessHorizontalSpace = true;
                blogLabelLData.horizontalAlignment = GridData.FILL;
                blogLabel.setLayoutData(blogLabelLData);
                blogLabel.setText(Messages.CommunityComposite_pf_blog);
                blogLabel.setCursor(cursor);
            }
            {
                GridData videoIconLabelLData = new GridData();
                videoIconLabelLData.widthHint = 16;
                videoIconLabelLData.heightHint = 16;
                videoIconLabel = new Label(this, SWT.NONE);
                videoIconLabel.setLayoutData(videoIconLabelLData);
                videoIconLabel.setCursor(cursor);
                videoIconLabel.setImage(TImages.ARROW.image());
            }
            {
                videoLabel = new Label(this, SWT.NONE);
                GridData videoLabelLData = new GridData();
                videoLabelLData.horizontalAlignment = GridData.FILL;
                videoLabelLData.grabExcessHorizontalSpace = true;
                videoLabel.setLayoutData(videoLabelLData);
                videoLabel.setText(Messages.CommunityComposite_pf_video);
                videoLabel.setCursor(cursor);
            }

            // Lays out the children now that all seven labels exist.
            layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after initGUI so the label fields are filled. Run before it, every null check would
     * skip and no link would respond.
     */
    private void addListeners() {
        addForumListener();
        addBlogsListener();
        addVideoListener();
    }

    private void addVideoListener() {

        // One adapter instance serves both the icon and the text, so clicking either one opens the
        // same video page.
        SpicaWelcomeMouseAdapter welcomeMouseAdapter = new SpicaWelcomeMouseAdapter(
                SpicaURL.VIDEO);

        if (videoIconLabel != null) {
            videoIconLabel.addMouseListener(welcomeMouseAdapter);
        }
        if (videoLabel != null) {
            videoLabel.addMouseListener(welcomeMouseAdapter);
        }
    }

    private void addBlogsListener() {

        SpicaWelcomeMouseAdapter welcomeMouseAdapter = new SpicaWelcomeMouseAdapter(
                SpicaURL.BLOG);

        if (blogIconLabel != null) {
            blogIconLabel.addMouseListener(welcomeMouseAdapter);
        }
        if (blogLabel != null) {
            blogLabel.addMouseListener(welcomeMouseAdapter);
        }
    }

    private void addForumListener() {

        SpicaWelcomeMouseAdapter welcomeMouseAdapter = new SpicaWelcomeMouseAdapter(
                SpicaURL.FORUM);

        if (forumIconLabel != null) {
            forumIconLabel.addMouseListener(welcomeMouseAdapter);
        }
        if (forumLabel != null) {
            forumLabel.addMouseListener(welcomeMouseAdapter);
        }
    }

    public CommunityComposite(Composite parent, int style) {
        super(parent, style);
        initGUI();
        addListeners();

    }

}
